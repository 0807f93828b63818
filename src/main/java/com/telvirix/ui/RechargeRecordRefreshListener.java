/*
 * Drives paging of the recharge record list. Pulling down resets pageIndex to 0 and reloads.
 * Pulling up advances pageIndex and loads again, but only while hasMorePages reports more pages.
 */
package com.telvirix.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class RechargeRecordRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RechargeRecordActivity activity;

    RechargeRecordRefreshListener(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasMorePages()) {
            activity.pageIndex++;
            activity.loadRecords();
        } else {
            // No request is made in this branch, so the refresh indicator is stopped here directly
            // before the no-more-data toast.
            activity.finishRefresh();
            ToastUtils
                    .showToastByResId(activity.mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
        }
    }
}
