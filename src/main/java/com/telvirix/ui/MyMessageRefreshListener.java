package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Pull-to-refresh for the message categories; only pull-down does anything.
 */
class MyMessageRefreshListener implements PullToRefreshBase.a_2<ListView> {

    final MyMessageActivity activity;

    MyMessageRefreshListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages();
    }

    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {

    }
}
