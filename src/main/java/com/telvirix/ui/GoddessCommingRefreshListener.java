package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Pull-down reloads the page; pull-up is ignored, so there is no paging here.
 */
class GoddessCommingRefreshListener implements PullToRefreshBase.a_2<ListView> {

    final GoddessCommingActivity activity;

    GoddessCommingRefreshListener(GoddessCommingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadData();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {

    }
}
