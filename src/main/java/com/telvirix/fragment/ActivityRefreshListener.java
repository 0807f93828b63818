/*
 * Reacts to a pull-down on the activity list by emptying the fragment's grouped map and requesting
 * the activities again; pulling up does nothing.
 */
package com.telvirix.fragment;

import android.widget.ExpandableListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class ActivityRefreshListener implements PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    final ActivityFragment fragment;

    ActivityRefreshListener(ActivityFragment fragment) {
        this.fragment = fragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Clearing first matters because the result callback only adds non-empty groups, so a
        // group missing from the next response would otherwise keep its old rows.
        if (this.fragment.groupedActivities != null)
            this.fragment.groupedActivities.clear();
        this.fragment.requestActivities();
    }

    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
    }
}
