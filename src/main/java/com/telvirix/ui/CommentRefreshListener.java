/*
 * Pull-to-refresh for the comment list. Pulling down reloads from page 0. Pulling up loads the
 * next page only while hasFullPage() is true.
 */
package com.telvirix.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final GoddessStoryCommentActivity activity;

    CommentRefreshListener(GoddessStoryCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 0;
        activity.loadComments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean hasMoreData = activity.hasFullPage();
        if (hasMoreData) {
            // Raised before the load, and CommentListCallback lowers it again if the load fails.
            activity.pageIndex++;
            activity.loadComments();
        } else {
            // No request is sent, so the refresh ends here and a "no more data" toast is shown
            // instead.
            activity.finishRefresh();
            ToastUtils.showToastByResId(activity.context, R.string.no_more_data, Toast.LENGTH_SHORT);
        }
        activity.listView.setHasMoreData(hasMoreData);
    }

}
