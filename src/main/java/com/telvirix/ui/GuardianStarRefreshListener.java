/*
 * Pull-to-refresh listener for GuardianStarActivity whose pull-down and pull-up handlers both have
 * empty bodies, so no pull starts a load here.
 */
package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class GuardianStarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GuardianStarActivity activity;

    GuardianStarRefreshListener(GuardianStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
