/*
 * Builds a page view from layout_base_page. A refresh layout wraps a frame that stacks a
 * subclass-made content view under an error view that starts hidden. Subclasses supply the content
 * view, a presenter and a flag mask, and the constructor calls all three before any subclass field
 * initializers run. Pull-to-refresh restarts the presenter model's requests, load-more reloads the
 * failed ones, and showContent or finishLoading end both indicators.
 */
package com.telvirix.page;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.presenter.BasePresenter;
import com.telvirix.refreshlayout.RefreshLayout;

public abstract class BasePage implements RefreshLayout.OnRefreshListener {
    /**
     * Bit masks tested by applyFlags; they use distinct high bits, so they can be ORed together.
     */
    public static final int REFRESH_FLAG = 0x10000000;
    public static final int LOADING_FLAG = 0x20000000;

    protected final View rootView;
    private final RefreshLayout refreshLayout;

    protected final View errorView;
    protected final View contentView;

    protected final Context context;
    private BasePresenter presenter;
    private int pageFlags;

    public BasePage(Context context) {
        this.context = context;
        rootView = View.inflate(context, R.layout.layout_base_page,null);
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshlayout);
        FrameLayout content = (FrameLayout) rootView.findViewById(R.id.fl_content);

        errorView = createErrorView(context);
        contentView = createContentView(context);

        // The error view is added after the content view, so it draws on top when shown; it starts
        // GONE.
        content.addView(contentView);
        content.addView(errorView);
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        applyFlags(getFlags());
        refreshLayout.setOnRefreshListener(this);
        initPresenter();
    }

    private void initPresenter(){
        presenter = createPresenter();
        // The presenter is assigned before the refresh starts, because onRefresh, the listener
        // registered in the constructor, dereferences it.
        refreshLayout.startRefresh();
    }

    private View createErrorView(Context context){
        TextView error = new TextView(context);
        error.setText("error");
        error.setOnClickListener(new ErrorClickListener(this));
        return error;
    }

    private View createLoadingView(Context context){
        View view = View.inflate(context, R.layout.layout_waiting, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_tip);
        tv.setText("正在加载中...");
        applyFlags(LOADING_FLAG | REFRESH_FLAG );
        return view;
    }

    public void showContent() {
        // Both indicators are ended before visibility switches back to the content view.
        finishRefreshing();
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    public void finishLoading() {
        finishRefreshing();
    }

    public abstract View createContentView(Context context);
    public abstract BasePresenter createPresenter();

    @Override
    public void onRefresh() {
        // The subclass flags are reapplied first, replacing any other mask set through applyFlags.
        applyFlags(getFlags());
        presenter.getModel().startRequests();
    }

    @Override
    public void onLoadMore() {
        presenter.getModel().reloadFailed();
    }

    public void finishRefreshing(){
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    public View getRootView(){
        return rootView;
    }

    protected abstract int getFlags();

    /**
     * Each bit turns on one gesture: 0x30000000 enables both refresh and load-more, while
     * 0x10000000 enables refresh and turns load-more off.
     */
    public void applyFlags(int flags) {
        refreshLayout.setRefreshEnable((flags & REFRESH_FLAG) == REFRESH_FLAG);
        refreshLayout.setLoadingEnable((flags & LOADING_FLAG) == LOADING_FLAG);
    }

    public Context getContext2(){
        return this.context;
    }
}
