/*
 * Play button click handler that delegates to the activity's togglePlayPause.
 */
package com.telvirix.ui;

import android.view.View;

class PlayerPlayClickListener implements View.OnClickListener {

    final BasePlayerActivity activity;

    PlayerPlayClickListener(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayPause();
    }
}
