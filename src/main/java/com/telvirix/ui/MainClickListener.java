/*
 * Click listener for the main screen whose onClick has no body, so clicks routed here do nothing.
 */
package com.telvirix.ui;

import android.view.View;

class MainClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
