/*
 * Handles the live-info reply on the live setup screen. It fills the push address, title and cover
 * path, and falls back to the current user's head image when there is no cover. It then loads the
 * cover at 100 by 100, and LiveInfoImageLoadListener puts the result on screen. Failures show the
 * message as a long toast.
 */
package com.telvirix.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.ToastUtils;

class LiveInfoCallback implements ResultCallback<LiveInfoResult> {
    
    final LiveInfoActivity activity;
    
    LiveInfoCallback(LiveInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(LiveInfoResult result) {
        // The wait dialog is hidden on every outcome, before the result is checked.
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            User live = result.getLiveInfo();
            activity.pushAddress = live.getShare_url();
            String title = live.getTitle();
            activity.coverPath = live.getImage_url();
            activity.titleEdit.setText(title);
            // Fall back to the user's head image when the live room has no cover
            if (TextUtils.isEmpty(activity.coverPath)) {
                User user = activity.currentUser;
                activity.coverPath = user.getHead_image_url();
            }
            com.nostra13.universalimageloader.core.assist.ImageSize targetSize =
                    new com.nostra13.universalimageloader.core.assist.ImageSize(100, 100);
            // loadImage is asynchronous, so the bitmap reaches the screen only through the
            // listener's completion callback.
            ImageUtils.getImageLoader().loadImage(activity.coverPath, targetSize,
                    ImageUtils.getPlainDisplayOptions(),
                    new LiveInfoImageLoadListener(this));
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
    
}
