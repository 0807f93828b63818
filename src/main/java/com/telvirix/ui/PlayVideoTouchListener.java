/*
 * Touch listener that returns true for every event, so each event counts as handled and the view's
 * own touch handling is skipped.
 */
package com.telvirix.ui;

import android.view.MotionEvent;
import android.view.View;

class PlayVideoTouchListener implements View.OnTouchListener {

    final PlayVideoActivity activity;

    PlayVideoTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
