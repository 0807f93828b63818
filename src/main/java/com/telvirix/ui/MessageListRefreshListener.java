/*
 * Drives paging for the message list. Pulling down resets to page 0 and reloads. Pulling up
 * advances the page and loads only if more data exists; otherwise it ends the refresh and tells
 * the user there is no more.
 */
package com.telvirix.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * Pull-to-refresh handler for the paged message list.
 */
class MessageListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final MessageListActivity activity;

    MessageListRefreshListener(MessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean hasMore = activity.hasMore();
        if (hasMore) {
            // The page is incremented before loading, and MessageListCallback undoes the increment
            // if the load fails.
            activity.page++;
            activity.loadMessages();
        } else {
            activity.finishRefresh();
            ToastUtils.showToastByResId(activity.mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
        }
        // Runs on both branches, so the list's more-data state always follows hasMore.
        activity.listView.setHasMoreData(hasMore);
    }
}
