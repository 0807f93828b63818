package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Stand-in for PullToRefreshHeadeAndFooterGridView of Li Hong's pull-to-refresh widget library (not served by any registry):
 * the served grid-view-with-header-footer's GridViewWithHeaderAndFooter in PullToRefreshBase.
 */
public class PullToRefreshHeadeAndFooterGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

    public PullToRefreshHeadeAndFooterGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeadeAndFooterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter createRefreshableView(Context context) {
        return new GridViewWithHeaderAndFooter(context);
    }
}
