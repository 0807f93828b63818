/*
 * A click listener whose onClick does nothing, so a view using it responds to clicks with no
 * action.
 */
package com.telvirix.ui;

import android.view.View;

class RecordVideoNoopClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoNoopClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
