package com.lee.pullrefresh.ui;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for PullToRefreshListView of Li Hong's pull-to-refresh widget library (not served by any registry):
 * a ListView in PullToRefreshBase, whose scroll-load adds a footer telling the load state.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private TextView footer;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        // the list's own first row, which the app's item clicks count (RefreshableListView
        // subtracts one row, GoddessStoryItemClickListener skips it)
        list.addHeaderView(new View(context), null, false);
        return list;
    }

    @Override
    protected void onLoadStateChanged(boolean loading, boolean hasMoreData) {
        if (footer == null && isScrollLoadEnabled()) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 20, 0, 20);
            getRefreshableView().addFooterView(footer, null, false);
        }
        if (footer != null) {
            footer.setText(loading ? "正在加载..." : hasMoreData ? "" : "没有更多数据了");
        }
    }
}
