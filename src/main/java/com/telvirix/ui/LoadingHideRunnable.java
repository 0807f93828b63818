/*
 * Runnable that hides the video page's tip overlay and stops the loading animation, taking down
 * what the show runnable puts up.
 */
package com.telvirix.ui;

import android.view.View;

class LoadingHideRunnable implements Runnable {

    final PlayVideoActivity activity;

    LoadingHideRunnable(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipLayout.setVisibility(View.GONE);
        activity.loadingAnimation.stop();
    }
}
