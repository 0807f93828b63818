package com.telvirix.fragment;

import android.view.View;

/**
 * Once the view is attached, starts a refresh of the refresh layout.
 */
class HotVideoAttachListener implements View.OnAttachStateChangeListener {
    final HotVideoFragment fragment;

    HotVideoAttachListener(HotVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onViewAttachedToWindow(View view) {
        this.fragment.refreshLayout.startRefresh();
    }

    public void onViewDetachedFromWindow(View view) {
    }
}
