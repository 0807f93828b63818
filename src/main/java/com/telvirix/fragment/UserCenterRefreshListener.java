/*
 * Reloads the user center data through loadUserData() when the list is pulled down; pulling up
 * does nothing.
 */
package com.telvirix.fragment;

import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class UserCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final UserCenterFragment fragment;

    UserCenterRefreshListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.loadUserData();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
