/*
 * Wraps a pull-to-refresh list so that the inner ListView gets a uniform look, queued header
 * views, a refresh timeout, and empty-state placeholders. Headers gathered by addHeader reach the
 * ListView only when setupWithScrollLoad or setupWithoutLoading runs, so they must be added before
 * setup. A refresh started with startRefreshTimeout arms a delayed Handler message that
 * finishRefresh cancels. isListEmpty sees through header wrapping and NoDataAdapter placeholders,
 * which the placeholder methods install through setAdapter.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.adapter.NoDataAdapter;
import com.telvirix.util.DensityUtils;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * listView 封装 ：
 * * - 集成 Load ,ScrollLoad. Refresh
 * * - 支持Nodata 提示
 * * - 支持多Header View
 * * - 增加 itemCLick
 */
public class RefreshableListView  extends PullToRefreshListView {
    private ArrayList<View> headerViews = new ArrayList<View>();
    /**
     * Written in onScroll and read by isReadyForPullUp; it is true when the list holds more items
     * than are visible.
     */
    private boolean notAtBottom = false;
    private BaseAdapter adapter;
    boolean loadEnabled = false;
    private Handler timeoutHandler = new RefreshHandler(this);
    private long timeoutMillis = 18000L; // 18秒;
    AdapterView.OnItemClickListener onItemClickListener;


    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RefreshableListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setLoadEnabled(boolean loadEnabled) {
        this.loadEnabled = loadEnabled;
    }

    public void addHeader(View headerView) {
        this.headerViews.add(headerView);
    }


    /**
     * Styles the inner ListView and attaches the queued headers. It turns scroll-load on instead
     * of pull-load and passes item clicks to onItemClickListener with a shifted position.
     */
    public void setupWithScrollLoad() {
        ListView listView = (ListView) getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setBackgroundDrawable(null);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        Iterator<View> headerIterator = this.headerViews.iterator();
        while (headerIterator.hasNext()) {
            View headerView = headerIterator.next();
            listView.addHeaderView(headerView);
        }
        setPullLoadEnabled(false);
        setScrollLoadEnabled(true);
        listView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                            long id) {
                        if (onItemClickListener != null) {
                            // The click position counts header rows, so one is subtracted. For
                            // example, position 3 becomes 2, while position 0 becomes -1. The
                            // range check uses the adapter view's count, which includes header and
                            // footer rows.
                            int i = position - 1;
                            int count = adapterView.getCount();
                            int realPostion = -1;
                            if ((i >= 0) && (i < count)) {
                                realPostion = i;
                            }
                            onItemClickListener.onItemClick(adapterView, view, realPostion, id);
                        }
                    }
                });
        q();

    }

    /**
     * Uses the same styling as setupWithScrollLoad but also removes the divider. Both loading
     * modes are off, and the list reports that no more data is available.
     */
    public void setupWithoutLoading() {
        ListView listView = (ListView) getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setBackgroundDrawable(null);
        listView.setSelector(R.color.transparent);
        listView.setCacheColorHint(0);
        listView.setDivider(null);
        Iterator<View> headerIterator = this.headerViews.iterator();
        while (headerIterator.hasNext()) {
            View headerView = headerIterator.next();
            listView.addHeaderView(headerView);
        }
        setPullLoadEnabled(false);
        setScrollLoadEnabled(false);
        setHasMoreData(false);
        q();
    }

    public boolean isListEmpty() {
        ListView listView = (ListView) getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) { // 尚未设置 adapter
            return true;
        }

        // Once headers are added, the list's adapter count includes header and footer rows. For
        // example, 2 headers, no footers, and a count of 2 give 0 data rows, which counts as
        // empty.
        int count = adapter.getCount()
                - listView.getHeaderViewsCount()
                - listView.getFooterViewsCount();
        if (count == 0) {
            return true;
        } else if (adapter instanceof NoDataAdapter) {
            return true;
        } else if (adapter instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerConvertingAdapter;
            headerConvertingAdapter = (HeaderViewListAdapter) adapter;
            // With headers, the list returns the wrapper instead of the adapter that was set, so
            // the wrapped adapter gets the same checks.
            ListAdapter dataAdapter = headerConvertingAdapter
                    .getWrappedAdapter();

            if (dataAdapter == null || dataAdapter.getCount() == 0) {
                return true;
            } else if (dataAdapter instanceof NoDataAdapter) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    public void setNoData(int i) {
        setAdapter(new NoDataAdapter(getContext(), i));
    }

    public void setAdapter(BaseAdapter adapter) {
        // Setting the current adapter again is skipped, so the ListView is not given it anew.
        if ((this.adapter != null) && (this.adapter == adapter)) {
            return;
        }
        this.adapter = adapter;
        ((ListView) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(
            AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // For example, 8 visible of 20 gives true, and 20 visible of 20 gives false.
        notAtBottom = visibleItemCount < totalItemCount;
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void startRefreshTimeout() {
        // The refresh starts after 200 ms. All pending messages are cleared before the new timeout
        // is queued, so only the latest call's timeout stays pending.
        doPullRefreshing(true, 200L);
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.sendEmptyMessageDelayed(0, timeoutMillis);
        }
    }

    public void finishRefresh() {
        // Cancels the pending timeout before completing both the pull-down and pull-up states.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /**
     * Both placeholder methods swap in a NoDataAdapter, which isListEmpty then reports as empty.
     */
    public void showEmptyPlaceholder() {
        setNoData(0);
    }

    public void showNoDataPlaceholder() {
        setNoData(1);
    }


    @Override
    protected boolean isReadyForPullUp() {
        // When every item fits on screen this returns false, so pull-up is never ready; otherwise
        // the superclass check decides.
        if (notAtBottom) {
            return super.isReadyForPullUp();
        }
        return this.notAtBottom;
    }

    public void initDivider() {
        // The divider uses item_color with a height of 5 dp, converted to pixels for the screen
        // density.
        ColorDrawable divider = new ColorDrawable(
                getResources().getColor(R.color.item_color));
        ListView listView = (ListView) getRefreshableView();
        listView.setDivider(divider);
        listView
                .setDividerHeight(DensityUtils.dpToPx(getContext(), 5.0f));
        listView.setHeaderDividersEnabled(false);
    }

    public void setSmallDivider() {
        ListView listView = (ListView) getRefreshableView();
        // Changes only the height, to 8 dp; the divider drawable stays as it was set before.
        listView.setDividerHeight(DensityUtils.dpToPx(getContext(), 8.0f));
    }
}
