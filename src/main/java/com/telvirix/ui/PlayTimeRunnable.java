package com.telvirix.ui;

import com.telvirix.util.DensityUtils;

/**
 * Moves the seek bar and the clock to the player's time (milliseconds), unless the user is
 * dragging or a seek is under way; remembers the position for a later resume.
 */
class PlayTimeRunnable implements Runnable {

    final BasePlayerActivity activity;
    final float timeMS;

    PlayTimeRunnable(BasePlayerActivity activity, float timeMS) {
        this.activity = activity;
        this.timeMS = timeMS;
    }

    @Override
    public void run() {
        // The time is kept in seconds, e.g. 65500 ms gives 65.5, and the clock text is formatted
        // from it.
        activity.currentPosition = timeMS / 1000;
        if (activity.player != null) {
            activity.totalPlayed = activity.player.getDuration();
        }
        // The bar and clock are not moved while the user drags or a resume is pending, so they do
        // not jump under the finger.
        if (!activity.isSeeking && !activity.resumeOnStart) {
            // Progress is set in whole milliseconds, truncated from the float.
            activity.progressBar.setProgress((int) timeMS);
            activity.currentTimeView.setText(DensityUtils.formatTime(activity.currentPosition));
        }
    }
}
