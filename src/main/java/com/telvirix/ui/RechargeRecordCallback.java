package com.telvirix.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.OrderRecordResultList;
import com.telvirix.model.OrderRecord;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class RechargeRecordCallback implements ResultCallback<OrderRecordResultList> {

    final RechargeRecordActivity activity;

    RechargeRecordCallback(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderRecordResultList result) {
        // Spinner stops on every outcome.
        activity.finishRefresh();
        if (result.isSuccess()) {
            // An empty result ends paging; only an empty first page shows the empty view, so a later
            // empty page keeps the records already shown.
            if (result.isEmpty()) {
                activity.listView.setHasMoreData(false);
                if (activity.pageIndex == 0) {
                    activity.listView.showEmptyPlaceholder();
                }
            } else {
                ArrayList<OrderRecord> records = result.getResult_data();
                // Page 0 replaces the list; later pages append to it.
                if (activity.pageIndex == 0) {
                    // Never true here, since the empty case was handled above.
                    if (result.isEmpty()) {
                        activity.listView.showEmptyPlaceholder();
                    } else {
                        activity.recordAdapter.setRecords(records);
                    }
                } else {
                    activity.recordAdapter.addRecords(records);
                }
                // hasMorePages counts the records shown, so it is read after the new page is added.
                activity.listView.setHasMoreData(activity.hasMorePages());
                LogUtils.d("xx",
                        "heigth=" + DensityUtils.getListHeight((ListView) activity.listView.getRefreshableView()));
            }

        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
