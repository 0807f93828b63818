package com.telvirix.ui;

import com.telvirix.R;

/**
 * At the end of a video the bar and clock show the full length and the button offers play again.
 */
class PlayerEofRunnable implements Runnable {

    final BasePlayerActivity activity;

    PlayerEofRunnable(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The control views are touched only when bottomPanel exists.
        if (activity.bottomPanel != null) {
            activity.progressBar.setProgress(activity.progressBar.getMax());
            // The total-time text is copied rather than formatted again, so both clocks read the
            // same.
            activity.currentTimeView.setText(activity.totalTimeView.getText());
            activity.playButton.setImageResource(R.drawable.btn_playerplay);
            activity.showControls();
        }
    }
}
