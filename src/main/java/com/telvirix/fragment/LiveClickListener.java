/*
 * Click listener that keeps a reference to the live fragment; its onClick ignores every click.
 */
package com.telvirix.fragment;

import android.view.View;

class LiveClickListener implements View.OnClickListener {

    final LiveFragment fragment;

    LiveClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
