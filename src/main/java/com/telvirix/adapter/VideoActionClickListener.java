/*
 * Applies one upload action to a recorded video, with the action code and video fixed when the
 * listener is built.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.Video;
import com.telvirix.ui.VideoEditActivity;
import com.telvirix.upload.UploadStatus;

/**
 * 视频操作的点击
 */
class VideoActionClickListener implements View.OnClickListener {
    final RecordVideoAdapter adapter;
    final int action;
    final Video video;

    VideoActionClickListener(RecordVideoAdapter adapter, int action, Video video) {
        this.adapter = adapter;
        this.action = action;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Code 3 writes the PAUSE status for this video to the upload database and then sends
        // message 0 to the adapter's handler; codes 7 and 8 write PREPARED without notifying the
        // handler; -1 opens the edit screen with the video URL and activity ID; any other code
        // does nothing.
        if (action == 3) {
            // 暂停
            adapter.dbManager.updateCount(video.getVideoId(), UploadStatus.PAUSE.getCode());
            adapter.handler.sendEmptyMessage(0);
        } else if (action == 7
                || action == 8) {
            // 重新置为准备状态
            adapter.dbManager.updateCount(video.getVideoId(), UploadStatus.PREPARED.getCode());
        } else if (action == -1) {
            VideoEditActivity.start(adapter.context, video.getVideoUrl(),
                    video.activityID);
        }
    }
}
