package com.telvirix.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes a floating like icon away once its animation ends; the removal is posted, since a view
 * can't leave its parent while the parent is drawing the animation's last frame.
 */
class DelayedViewHolder implements Animation.AnimationListener {

    /**
     * Each floating icon gets its own holder, so the remover knows which view to take away.
     */
    final PlayVideoActivity activity;
    final View view;

    DelayedViewHolder(PlayVideoActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The remover runs after the current frame, once the parent has finished drawing.
        activity.likeAnimLayout.post(new DelayedViewRemover(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
