package com.telvirix.fragment;

import android.view.View;

/**
 * Once the view is attached, starts a refresh of the refresh layout.
 */
class SquareAttachListener implements View.OnAttachStateChangeListener {
    final SquareFragment fragment;

    SquareAttachListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    public void onViewAttachedToWindow(View view) {
        this.fragment.refreshLayout.startRefresh();
    }

    public void onViewDetachedFromWindow(View view) {
    }
}
