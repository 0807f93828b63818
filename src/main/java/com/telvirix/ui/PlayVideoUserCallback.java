/*
 * Applies a loaded user profile to the player screen. The user's uid replaces the activity's uid
 * and the avatar view shows the user's head image. The like count in the info label is read from
 * currentVideo, not from the loaded user, so currentVideo must already be set when this result
 * arrives.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class PlayVideoUserCallback implements ResultCallback<UserResult> {

    final PlayVideoActivity activity;

    PlayVideoUserCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {
        if (result.isSuccess()) {
            User user = result.getResult_data();
            if (user != null) {
                activity.uid = user.getUid();
                String count = activity.currentVideo.getUp_count();
                activity.liveInfoText.setText("精彩时刻\n" + count);
                ImageLoader.getInstance().displayImage(user.getHead_image_url(), activity.avatarView, ImageUtils.getHeadDisplayOptions());
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }

    }

}
