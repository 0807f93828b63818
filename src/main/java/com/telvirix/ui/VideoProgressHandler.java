/*
 * Updates the trim editor's playback marker. Message 1000 carries the current position in arg1.
 * While the video plays and that position is below endSec, the seek bar's low thumb moves;
 * otherwise playback is reset.
 */
package com.telvirix.ui;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {

    final VideoEditActivity activity;

    VideoProgressHandler(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            long current = msg.arg1;
            if (activity.videoView.isPlaying() && (current < activity.endSec)) {
                activity.seekBar.setProgressLow(current);
            } else {
                activity.resetPlayback();
            }
        }
    }
}
