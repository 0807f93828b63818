/*
 * Click listener whose onClick does nothing; attaching it gives a view a click handler with no
 * effect.
 */
package com.telvirix.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RecordVideoAdapter adapter;

    NoOpClickListener(RecordVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
