/*
 * Click listener that closes the live-info screen by finishing its activity, whatever view was
 * clicked.
 */
package com.telvirix.ui;

import android.view.View;

class LiveInfoBackListener implements View.OnClickListener {

    final LiveInfoActivity activity;

    LiveInfoBackListener(LiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
