package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ExpandableListView;

/**
 * Stand-in for PullToRefreshExpandableListView of Li Hong's pull-to-refresh widget library (not served by any registry):
 * a ExpandableListView in PullToRefreshBase.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context) {
        return new ExpandableListView(context);
    }
}
