/*
 * Drives the visibility of the main screen's menu overlay around an animator. When visible is set,
 * the menu, the dimmed backdrop and the hidden more-button are applied at the start so they
 * animate in. When it is cleared, they are removed only at the end so the closing animation stays
 * on screen.
 */
package com.telvirix.ui;

import android.animation.Animator;
import android.view.View;

class MainAnimationListener implements Animator.AnimatorListener {

    final MainActivity activity;
    final boolean visible;

    MainAnimationListener(MainActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            activity.menuLayout.setVisibility(View.VISIBLE);
            activity.alphaView.setVisibility(View.VISIBLE);
            // Drawable alpha runs from 0 to 255, so 220 leaves the backdrop mostly opaque.
            activity.alphaView.getBackground().setAlpha(220);
            activity.showMoreButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            activity.menuLayout.setVisibility(View.GONE);
            activity.alphaView.setVisibility(View.GONE);
            activity.showMoreButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
