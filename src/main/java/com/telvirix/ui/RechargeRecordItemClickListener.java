/*
 * Opens the order detail screen for a tapped recharge record, identified by its order number. Taps
 * at a position not below the adapter's record count open nothing.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.AdapterView;

class RechargeRecordItemClickListener implements AdapterView.OnItemClickListener {

    final RechargeRecordActivity activity;

    RechargeRecordItemClickListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the adapter's records directly; the empty view's row has no record.
        if (position < activity.recordAdapter.getCount()) {
            OrderDetailActivity.start(activity.mContext, activity.recordAdapter.getRecord(position)
                    .getOrder_no());
        }
    }
}
