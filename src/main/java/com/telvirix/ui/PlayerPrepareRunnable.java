/*
 * Readies the player controls once the media duration is known. It enables play and seek, sizes
 * the progress bar and shows the total time.
 */
package com.telvirix.ui;

import com.telvirix.R;
import com.telvirix.util.DensityUtils;

class PlayerPrepareRunnable implements Runnable {

    final BasePlayerActivity activity;
    final float duration;

    PlayerPrepareRunnable(BasePlayerActivity activity, float duration) {
        this.activity = activity;
        this.duration = duration;
    }

    @Override
    public void run() {
        activity.playButton.setEnabled(true);
        activity.progressBar.setEnabled(true);
        // Duration is in seconds and the bar works in milliseconds, e.g. 12.5 s gives a max of
        // 12500.
        activity.progressBar.setMax((int) (duration * 1000));

        // Progress is reset only when no resume position is set, so a resumed playback keeps its
        // bar position.
        if (activity.getResumePosition() == 0) {
            activity.progressBar.setProgress(0);
        }

        activity.totalTimeView.setText(DensityUtils.formatTime(duration));

        // The button image follows the player's actual state; with no player it is left unchanged.
        if (activity.player != null) {
            activity.playButton.setImageResource(activity.player.isPlaying() ? R.drawable.btn_playerpause : R.drawable.btn_playerplay);
        }
    }
}
