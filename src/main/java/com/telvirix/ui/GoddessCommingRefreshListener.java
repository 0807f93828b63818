/*
 * Pull-to-refresh for the Comming list: pulling down calls loadData() to reload it, and pulling up
 * does nothing.
 */
package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class GoddessCommingRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GoddessCommingActivity activity;

    GoddessCommingRefreshListener(GoddessCommingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
