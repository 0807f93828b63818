/*
 * Handles clicks in a HomeFindAdapter row by opening AcitiveDetailActivity for the matching
 * ActiveInfo.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.R;
import com.telvirix.model.ActiveInfo;
import com.telvirix.ui.AcitiveDetailActivity;

class ActiveForwardClickListener implements View.OnClickListener {
    final HomeFindAdapter adapter;
    final int position;

    ActiveForwardClickListener(HomeFindAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only the ll_forward view reacts, and the row position runs two ahead of the activeInfos
        // index, so position 2 opens element 0.
        if (v.getId() == R.id.ll_forward)
            AcitiveDetailActivity.start(adapter.activity, (ActiveInfo) adapter.activeInfos.get(position - 2));
    }
}
