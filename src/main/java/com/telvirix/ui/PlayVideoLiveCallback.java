/*
 * Applies a loaded live-video record to the player screen. The record becomes currentVideo, and
 * its uid and video URL are copied into the activity. Its click count fills both the info label
 * and the watch-count label.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResult;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

class PlayVideoLiveCallback implements ResultCallback<LiveVideoResult> {

    final PlayVideoActivity activity;

    PlayVideoLiveCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(LiveVideoResult result) {
        if (result.isSuccess()) {
            // currentVideo is replaced even when the returned data is null, but the screen updates
            // below run only for a non-null record.
            activity.currentVideo = result.getResult_data();
            if (activity.currentVideo != null) {
                activity.uid = activity.currentVideo.getUid();
                activity.videoUrl = activity.currentVideo.getVideo_url();

                // 精彩视频
                String count = activity.currentVideo.getClick_num();
                activity.liveInfoText.setText("精彩视频\n" + count + "人");
                activity.watchCountText.setText(count + "人看过");

                // The avatar is loaded here only when intentVideo is null, using the head-image
                // display options.
                if (activity.intentVideo == null) {
                    ImageLoader.getInstance().displayImage(activity.currentVideo.getHead_image_url(),
                            activity.avatarView,
                            ImageUtils.getHeadDisplayOptions());
                }
            }
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
