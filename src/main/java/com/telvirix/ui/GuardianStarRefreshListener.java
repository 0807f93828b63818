package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class GuardianStarRefreshListener implements PullToRefreshBase.a_2<ListView> {

    final GuardianStarActivity activity;

    GuardianStarRefreshListener(GuardianStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
    }
}
