/*
 * Runnable that shows the tip overlay with the loading text. It does not start the animation that
 * the hide runnable stops.
 */
package com.telvirix.ui;

import android.view.View;

class LoadingShowRunnable implements Runnable {

    final PlayVideoActivity activity;

    LoadingShowRunnable(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipLayout.setVisibility(View.VISIBLE);
        activity.tipText.setText("正在加载中...");
    }
}
