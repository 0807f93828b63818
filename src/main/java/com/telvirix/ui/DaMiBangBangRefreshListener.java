/*
 * Pull-to-refresh for the two-tab user list. Pulling down resets both tabs' page indexes and
 * reloads. Pulling up advances the selected tab's page and reloads when isAllLoaded() returns
 * true.
 */
package com.telvirix.ui;

import android.widget.ListView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import com.lee.pullrefresh.ui.PullToRefreshBase;

class DaMiBangBangRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final DaMiBangBangActivity activity;

    DaMiBangBangRefreshListener(DaMiBangBangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Resets both indexes, not just the selected tab's, so either tab starts again from page
        // 0.
        activity.guessPageIndex = 0;
        activity.nearPageIndex = 0;
        activity.loadData();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean hasMoreData = activity.isAllLoaded();
        if (hasMoreData) {
            // Tab 0 pages through guessPageIndex, which GuessYouLikeCallback reads. Any other tab
            // uses nearPageIndex, which NearFriendCallback reads.
            if (activity.selectedTab == 0) {
                activity.guessPageIndex++;
            } else {
                activity.nearPageIndex++;
            }
            activity.loadData();
        } else {
            // No load is started, so the refresh is ended here, with a long toast.
            activity.finishRefresh();
            ToastUtils.showToastByResId(activity.mContext, R.string.no_more_data, Toast.LENGTH_LONG);
        }
        activity.listView.setHasMoreData(hasMoreData);
    }

}
