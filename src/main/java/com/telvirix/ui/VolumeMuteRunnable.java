/*
 * Pauses and redraws the edit video, then sets the music stream to the volume given at
 * construction.
 */
package com.telvirix.ui;

import android.media.AudioManager;

class VolumeMuteRunnable implements Runnable {

    final VideoEditActivity activity;
    final int volume;

    VolumeMuteRunnable(VideoEditActivity activity, int volume) {
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public void run() {
        activity.videoView.pause();
        activity.videoView.invalidate();
        // Passing 0 as the flags means no volume UI or sound goes with the change.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                0);
    }
}
