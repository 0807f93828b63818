/*
 * Seeks the edit screen's video view to the position carried in msg.what itself, then redraws the
 * view.
 */
package com.telvirix.ui;

import android.os.Handler;
import android.os.Message;

class VideoSeekHandler extends Handler {

    final VideoEditActivity activity;

    VideoSeekHandler(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int time = msg.what;
        activity.videoView.seekTo(time);
        activity.videoView.invalidate();
    }
}
