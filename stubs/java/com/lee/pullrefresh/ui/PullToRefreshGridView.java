package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.GridView;

/**
 * Stand-in for PullToRefreshGridView of Li Hong's pull-to-refresh widget library (not served by any registry):
 * a GridView in PullToRefreshBase.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        return new GridView(context);
    }
}
