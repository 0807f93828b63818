/*
 * Pull-to-refresh handler for the message-category screen. Pulling down reloads the categories,
 * while pulling up has no body and does nothing.
 */
package com.telvirix.ui;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class MyMessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MyMessageActivity activity;

    MyMessageRefreshListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
