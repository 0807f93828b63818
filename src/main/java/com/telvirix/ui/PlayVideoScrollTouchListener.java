/*
 * On touch, hides the chat keyboard and the message input bar, shows the operation bar, and turns
 * pager swiping back on with setScrollble(true).
 */
package com.telvirix.ui;

import android.view.MotionEvent;
import android.view.View;

import com.telvirix.util.DensityUtils;

class PlayVideoScrollTouchListener implements View.OnTouchListener {


    final PlayVideoActivity activity;

    PlayVideoScrollTouchListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DensityUtils.hideKeyboard(activity.chatInput);
        activity.msgInputLayout.setVisibility(View.GONE);
        activity.operateLayout.setVisibility(View.VISIBLE);
        activity.viewPager.setScrollble(true);
        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
