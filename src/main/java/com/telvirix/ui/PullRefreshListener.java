/*
 * Drives paging for the focus or fans list. Pulling down reloads from page 0. Pulling up loads the
 * next page only while hasFullPage holds; otherwise it stops the refresh with a no-more-data
 * toast.
 */
package com.telvirix.ui;

import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final UserFocusOrFansListActivity activity;

    PullRefreshListener(UserFocusOrFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        activity.loadList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean value = activity.hasFullPage();
        if (value) {
            activity.page++;
            activity.loadList();
        } else {
            activity.finishRefresh();
            ToastUtils.showToastByResId(activity.mContext, R.string.no_more_data,
                    1);
        }
        // Setting the flag in both branches keeps the list's load-more state in line with
        // hasFullPage.
        activity.listView.setHasMoreData(value);
    }
}
