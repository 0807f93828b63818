/*
 * A two-column grid of users with pull refresh and load more. A refresh resets both page counters
 * and requests the hot_user ad list. Load more then pages through a live video list and after that
 * a cycled video list, each request with its own callback bound to this fragment. This class only
 * reads itemCount and loadCount, and those two counts decide whether another page of each source
 * is requested.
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
import com.telvirix.recycleradapter.HotRecommendAdapter;
import com.telvirix.recycleradapter.SpanSizeGridLayoutManager;
import com.telvirix.refreshlayout.RefreshLayout;

import java.util.ArrayList;

public class HomeNewLiveFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    HotRecommendAdapter liveAdapter;
    private View rootView;
    private boolean viewCreated;
    protected int itemCount;
    /**
     * livePage and hotPage are zero-based page indexes for the live list and the cycled list.
     */
    int livePage = 0;
    protected ArrayList<User> liveUsers;
    protected int currentPage;
    int hotPage = 0;
    protected int loadCount;
    /**
     * Set by onRefresh; while it is true, loadData does not start another refresh.
     */
    private boolean isRefreshing;
    protected ArrayList<User> hotUsers;
    private int pageSize = 12;
    protected ArrayList<User> pendingUsers = null;
    RefreshLayout refreshLayout;
    protected ArrayList<User> recommendUsers = new ArrayList();
    protected ArrayList<User> followUsers = new ArrayList();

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
        this.viewCreated = true;
        return this.rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        // Two spans per row, so each full row holds two users.
        recyclerView.setLayoutManager(new SpanSizeGridLayoutManager(getActivity(), 2));
        refreshLayout.setOnRefreshListener(this);
        liveAdapter = new HotRecommendAdapter();
        recyclerView.setAdapter(liveAdapter);
    }

    private void reloadData() {
        requestHotUsers();
    }

    private void requestHotUsers() {
        this.apiClient.getAdList("hot_user", 0, 50, new HomeAdCallback(this));
    }

    final void requestLiveUsers() {
        this.apiClient.getLiveVideoList(this.pageSize, this.livePage, 1, 1, "", 0, new HomeLiveInitCallback(this));
    }

    final void requestHotUsersPage() {
        this.apiClient.getVideoListWithCycle(this.pageSize, this.hotPage, 1, 1, "", "", 1, 1, new HomeLiveListCallback(this));
    }

    @Override
    protected void loadData() {
        // Starts the layout's refresh, which calls onRefresh, only if the view exists, the user
        // can see it and no refresh is flagged.
        if (this.viewCreated && this.isUserVisible && !this.isRefreshing) {
            this.refreshLayout.startRefresh();
        }
    }

    @Override
    public void onRefresh() {
        this.isRefreshing = true;
        // Both counters go back to zero before the request, so later load-more calls start again
        // from the first page of each source.
        this.hotPage = 0;
        this.livePage = 0;
        reloadData();
    }

    @Override
    public void onLoadMore() {
        // The hot-page check reads loadCount before the else branch sets it to 0, so the previous
        // value decides. For example, with itemCount 5 and loadCount 12, the hot page advances.
        boolean loadHotPage = isHotPageFull();
        if (isLivePageFull()) {
            this.livePage++;
            requestLiveUsers();
        } else {
            this.loadCount = 0;
            if (loadHotPage) {
                this.hotPage++;
                requestHotUsersPage();
                return;
            }
            this.refreshLayout.finishLoadMore();
        }
    }

    final boolean isLivePageFull() {
        // Integer division makes this true for itemCount 12 or 13 (12/2 and 13/2 are both 6). For
        // example, 11 gives 5 and 14 gives 7, both false.
        return this.itemCount / 2 == 6;
    }

    private boolean isHotPageFull() {
        return this.loadCount / 2 == 6;
    }
}
