/*
 * Switches the video page to its end-of-play state. Any open gift or popup dialog is dismissed and
 * the keyboard is hidden. The tip and replay layouts are shown with an updated watch count, and
 * the loading layout is hidden.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.util.DensityUtils;
import com.telvirix.util.StringUtils;

class PlaySuccessRunnable implements Runnable {
    final PlayVideoActivity activity;

    PlaySuccessRunnable(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.giftDialog != null && activity.giftDialog.isShowing()) {
            activity.giftDialog.dismiss();
        }
        if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
            activity.popupDialog.dismiss();
        }
        DensityUtils.hideKeyboard(activity.chatInput);
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.replayLayout.setVisibility(View.VISIBLE);
        // Adds one to the reported click count for display; for example, "41" shows "42人看过".
        // currentVideo must not be null here.
        int clickNum = StringUtils.toIntSafe(activity.currentVideo.getClick_num()) + 1;
        activity.watchCountText.setText(clickNum + "人看过");
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
