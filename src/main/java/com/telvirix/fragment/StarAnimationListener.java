package com.telvirix.fragment;

import android.view.animation.Animation;

/**
 * When a like star's flight ends, asks the fragment's uiHandler to remove one star view.
 */
class StarAnimationListener implements Animation.AnimationListener {
    final LiveStarAnimationTask task;

    StarAnimationListener(LiveStarAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Message 0 removes one star. One message per finished flight keeps removals in step with
        // the stars.
        task.fragment.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
