/*
 * Drives paging for the other user's profile grid. Pulling down resets to page 0 and reloads the
 * user info. Pulling up loads the next feed page only when the activity reports that there is more
 * data.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class AnotherUserRefreshListener implements
        PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {
    
    final AnotherUserCenterActivity activity;
    
    AnotherUserRefreshListener(AnotherUserCenterActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        activity.page = 0;
        activity.loadUserInfo();
    }
    
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // The same flag drives both the branch and setHasMoreData below, so the footer always
        // matches what was done.
        boolean hasMoreData = activity.hasMoreData();
        if (hasMoreData) {
            activity.page++;
            activity.loadFeeds();
        } else {
            // No request goes out in this branch, so the refresh is ended here instead of by a
            // reply.
            activity.finishRefresh();
            ToastUtils.showToastByResId(activity.mContext,
                    R.string.no_more_data, Toast.LENGTH_SHORT);
        }
        activity.refreshView.setHasMoreData(hasMoreData);
    }
    
}
