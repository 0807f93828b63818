/*
 * A vertical video list served by one paged dynamic-list request. A refresh flags refreshing and
 * asks for page 0. Load more asks for the next page only when loadedCount equals pageSize (12),
 * and otherwise ends loading. loadData runs on each view creation and on visibility hints, and it
 * starts the layout's refresh only when the view exists, the user can see it and no refresh is
 * flagged.
 */
package com.telvirix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.LiveVideoPicAdapter;
import com.telvirix.recycleradapter.MyLinearLayoutManager;
import com.telvirix.refreshlayout.RefreshLayout;

import java.util.ArrayList;

public class NewVideoFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    LiveVideoPicAdapter videoAdapter;
    protected ArrayList<User> videos;
    /**
     * A zero-based page index; it is reset to 0 by onRefresh and advanced by onLoadMore.
     */
    int page;
    protected int loadedCount;
    protected int totalCount;
    private int pageSize;
    private View rootView;
    private boolean viewCreated;
    RefreshLayout refreshLayout;
    boolean refreshing;

    public NewVideoFragment() {
        this.page = 0;
        this.videos = new ArrayList();
        this.videoAdapter = null;
        this.pageSize = 12;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.recyclerview_refresh, null);
            initViews(this.rootView);
        }
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        // Set before loadData, so the call can pass its view check; isUserVisible must still be
        // true for it to refresh.
        this.viewCreated = true;
        loadData();
        return this.rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.activity, 1, false));
        refreshLayout.setOnRefreshListener(this);
    }

    private void requestVideos() {
        this.apiClient.getDynamicList(this.page, this.pageSize, 1, 1, 0, new VideoListCallback(this));
    }

    @Override
    protected void loadData() {
        if (this.viewCreated && this.isUserVisible && !this.refreshing) {
            this.refreshLayout.startRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // While this flag is set, loadData will not start another refresh.
        this.refreshing = true;
        this.page = 0;
        requestVideos();
    }

    @Override
    public void onLoadMore() {
        // For example, loadedCount 12 requests page 1 next, while loadedCount 8 ends loading with
        // no request.
        if (isPageFull()) {
            this.page++;
            requestVideos();
            return;
        }
        this.refreshLayout.finishLoadMore();
    }

    private boolean isPageFull() {
        return this.loadedCount == this.pageSize;
    }
}
