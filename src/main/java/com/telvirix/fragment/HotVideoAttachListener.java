package com.telvirix.fragment;

import android.view.View;

/**
 * Once the view is attached, calls c() on the refresh layout.
 */
class HotVideoAttachListener implements View.OnAttachStateChangeListener {
    final HotVideoFragment fragment;

    HotVideoAttachListener(HotVideoFragment fragment) {
        this.fragment = fragment;
    }

    public void onViewAttachedToWindow(View view) {
        this.fragment.refreshLayout.c();
    }

    public void onViewDetachedFromWindow(View view) {
    }
}
