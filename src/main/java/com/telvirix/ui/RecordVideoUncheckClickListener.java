/*
 * On click, sets recordStarted to false and unchecks the record checkbox, keeping the flag and the
 * checkbox in agreement.
 */
package com.telvirix.ui;

import android.view.View;

class RecordVideoUncheckClickListener implements View.OnClickListener {

    final RecordVideoActivity activity;

    RecordVideoUncheckClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recordStarted = false;
        activity.recordCheckBox.setChecked(false);
    }

}
