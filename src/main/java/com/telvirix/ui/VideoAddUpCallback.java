/*
 * Completes a like on the video page. Success marks the like button selected, stores 1 under the
 * activity's play key in preferences and plays the like animation. Failure shows the server
 * message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.util.PrefStore;
import com.telvirix.util.ToastUtils;

class VideoAddUpCallback implements ResultCallback<AddUpResult> {

    final PlayVideoActivity activity;

    VideoAddUpCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AddUpResult rs) {
        if (rs.isSuccess()) {
            activity.likeButton.setSelected(true);
            PrefStore.setInt(activity.playKey, 1);
            activity.showLikeAnimation(3);
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
