package com.lee.pullrefresh.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Stand-in for PullToRefreshBase of Li Hong's pull-to-refresh widget library (not served by any registry).
 * The refreshable view sits in the served SwipeRefreshLayout: pulling it down calls onPullDownToRefresh.
 * With scroll-load on, reaching the last item calls onPullUpToRefresh while there is more data.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
        implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final SwipeRefreshLayout swipeLayout;
    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean pullUpRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context);
        swipeLayout = new SwipeRefreshLayout(context);
        swipeLayout.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setOnRefreshListener(this);
        addView(swipeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(this);
        }
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    /** Loading by dragging past the end is not offered (the app only turns it off); scroll-load loads more. */
    public void setPullLoadEnabled(boolean enabled) {
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
        onLoadStateChanged(pullUpRefreshing, hasMoreData);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        onLoadStateChanged(pullUpRefreshing, hasMoreData);
    }

    protected boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    /** Shows the refreshing state after delayMillis and calls onPullDownToRefresh, as a user's pull would. */
    public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, delayMillis);
    }

    /** SwipeRefreshLayout's pull: a new first page may have more after it. */
    @Override
    public void onRefresh() {
        setHasMoreData(true);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    public void onPullDownRefreshComplete() {
        swipeLayout.setRefreshing(false);
    }

    public void onPullUpRefreshComplete() {
        pullUpRefreshing = false;
        onLoadStateChanged(false, hasMoreData);
    }

    /** Without a known meaning in the code that calls it (an unnamed call made after setup); does nothing. */
    public void q() {
    }

    /** True when the last item of the list is on screen. */
    protected boolean isReadyForPullUp() {
        AbsListView view = (AbsListView) refreshableView;
        int count = view.getCount();
        return count > 0 && view.getLastVisiblePosition() >= count - 1;
    }

    /** Lets a subclass show the load state (e.g. in a footer). */
    protected void onLoadStateChanged(boolean loading, boolean hasMoreData) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollLoadEnabled && hasMoreData && !pullUpRefreshing && !swipeLayout.isRefreshing() && isReadyForPullUp()) {
            pullUpRefreshing = true;
            onLoadStateChanged(true, true);
            if (refreshListener != null) {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
