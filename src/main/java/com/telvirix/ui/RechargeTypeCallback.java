/*
 * Builds the payment-method grid once the recharge types load. On success it hides the progress
 * view, creates a PaymentAdapter that reports selections back to the activity, fills it with the
 * types and attaches it to the grid. A failed result leaves the progress view showing.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.adapter.PaymentAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.RechargeTypeResultList;
import com.telvirix.model.RechargeType;

import java.util.ArrayList;

class RechargeTypeCallback implements ResultCallback<RechargeTypeResultList> {

    final RechargeActivity activity;
    final View progressView;

    RechargeTypeCallback(RechargeActivity activity, View progressView) {
        this.activity = activity;
        this.progressView = progressView;

    }

    @Override
    public void onResult(RechargeTypeResultList result) {

        if (result.isSuccess()) {
            progressView.setVisibility(View.GONE);
            ArrayList<RechargeType> types = result.getResult_data();
            activity.paymentAdapter = new PaymentAdapter(activity.mContext);
            activity.paymentAdapter.setOnRechargeTypeSelectedListener(activity);
            activity.paymentAdapter.setRechargeTypes(types);
            activity.paymentGrid.setAdapter(activity.paymentAdapter);
            // After 300 ms, RechargeTypeSelectRunnable passes the adapter's selected type, or else
            // the first type, to onRechargeTypeSelected.
            activity.paymentGrid.postDelayed(new RechargeTypeSelectRunnable(this, types), 300);
        }
    }

}
