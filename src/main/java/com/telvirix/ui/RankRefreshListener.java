/*
 * Wires pull-to-refresh on the rank list. Pulling down requests the rank list again, while pulling
 * up has no effect.
 */
package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class RankRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final RankActivity activity;

    RankRefreshListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.requestRankList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
