/*
 * Turns a finished seek-bar drag into a delayed seek message for the activity's control handler
 * and updates the current-time label.
 */
package com.telvirix.ui;

import android.os.Message;
import android.widget.SeekBar;

import com.telvirix.util.DensityUtils;

class PlayerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Last released position in whole seconds.
     */
    private float progress;

    final BasePlayerActivity activity;

    PlayerSeekBarListener(BasePlayerActivity activity) {
        this.activity = activity;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With the screen locked the drag is ignored, and resumeOnStart keeps the value
        // onStartTrackingTouch gave it.
        if (activity.screenLocked)
            return;

        activity.resumeOnStart = false;
        activity.isSeeking = true;

        // Removing any pending message 1 before posting a new one 100 ms later means rapid
        // releases produce only the last seek.
        activity.controlHandler.removeMessages(1);
        Message msg = activity.controlHandler
                .obtainMessage(1);
        msg.arg1 = seekBar.getProgress();
        activity.controlHandler
                .sendMessageDelayed(msg, 100L);

        // Integer division drops the fraction before the float conversion, e.g. 65432 ms shows as
        // 65 s.
        progress = msg.arg1 / 1000;
        activity.currentTimeView.setText(DensityUtils.formatTime(progress));
        // Message 8 is removed and reposted 5000 ms later, so it fires only after 5 s with no
        // further seek.
        activity.controlHandler.removeMessages(8);
        activity.controlHandler.sendEmptyMessage(7);
        activity.controlHandler.sendEmptyMessageDelayed(8,
                5000L);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.resumeOnStart = true;
    }

}
