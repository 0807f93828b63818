/*
 * When the layout reports that the keyboard is hidden, the message input row is removed from the
 * layout and the operation bar is shown again, swapping the two views back.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.view.HideKeyboardLayout;

class HideKeyboardListener implements HideKeyboardLayout.KeyboardHiddenListener {

    final PlayVideoActivity activity;

    HideKeyboardListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden() {
        activity.msgInputLayout.setVisibility(View.GONE);
        activity.operateLayout.setVisibility(View.VISIBLE);
    }
}
