package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.a_2<ListView> {

    final RankActivity activity;

    RankRefreshListener(RankActivity activity) {
        this.activity = activity;
    }

    /**
     * Only pull-down refresh reloads; pull-up does nothing.
     */
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.requestRankList();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {

    }
}
