/*
 * Drives paging of the followed list from pull gestures. Pull-down resets both counters and starts
 * over with loadMoreUsers(); pull-up either advances pageIndex while the current page is full, or
 * advances pageNo through loadPage(), ending with a toast when there is no more data.
 */
package com.telvirix.fragment;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class FousRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FousFragment fragment;

    FousRefreshListener(FousFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.isLoading = true;
        // Both counters go back to 0, which the result callbacks treat as the first page: they
        // replace the adapter's rows instead of appending.
        this.fragment.pageIndex = 0;
        this.fragment.pageNo = 0;
        this.fragment.loadMoreUsers();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.fragment.isFullPage()) {
            this.fragment.pageIndex = (1 + this.fragment.pageIndex);
            this.fragment.loadMoreUsers();
            return;
        }
        this.fragment.clearUsers();
        boolean hasMoreData = this.fragment.getHasMoreData();
        if (hasMoreData) {
            this.fragment.pageNo = (1 + this.fragment.pageNo);
            this.fragment.loadPage();
        } else {
            this.fragment.finishLoadMore();
            ToastUtils.showToastByResId(this.fragment.context, R.string.no_more_data, Toast.LENGTH_LONG);
        }
        // The refresh view gets the hasMoreData flag in both branches, so its state matches the
        // value just read.
        this.fragment.refreshListView.setHasMoreData(hasMoreData);
    }
}
