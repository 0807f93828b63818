/*
 * On any touch, hides the soft keyboard for the chat input, hides the message input bar and shows
 * the operation bar again.
 */
package com.telvirix.ui;

import android.view.MotionEvent;
import android.view.View;

import com.telvirix.util.DensityUtils;

class HideInputTouchListener implements View.OnTouchListener {

    final PlayVideoActivity activity;

    HideInputTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DensityUtils.hideKeyboard(activity.chatInput);
        activity.msgInputLayout.setVisibility(View.GONE);
        activity.operateLayout.setVisibility(View.VISIBLE);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }

}
