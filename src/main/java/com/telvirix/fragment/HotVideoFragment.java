/*
 * A vertical video list fed from two sources: recommend_video ads paged by recommendPage, and a
 * dynamic list paged by videoPage, each with its own callback bound to this fragment.
 * setUserVisibleHint is emptied, so onCreateView marks the user as seeing the view and calls
 * loadData. loadData registers an attach listener only once. Load more keeps to recommend pages
 * while itemCount equals pageSize, then moves to dynamic pages while loadedCount equals pageSize.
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
import com.telvirix.util.LogUtils;

import java.util.ArrayList;

public class HotVideoFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    LiveVideoPicAdapter videoAdapter;
    protected ArrayList<User> videos;
    protected ArrayList<User> cachedVideos;
    protected int itemCount;
    int recommendPage;
    int videoPage;
    protected int loadedCount;
    private int pageSize;
    private View rootView;
    private boolean viewCreated;
    private boolean listenerAttached;
    RefreshLayout refreshLayout;

    /**
     * viewCreated starts out true, but in this class loadData is called only from onCreateView,
     * after refreshLayout is set, because the hint override below never triggers it.
     */
    public HotVideoFragment() {
        this.videos = null;
        this.cachedVideos = new ArrayList();
        this.videoAdapter = null;
        this.pageSize = 12;
        this.viewCreated = true;
        this.recommendPage = 0;
        this.videoPage = 0;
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
        this.viewCreated = true;
        // Marked visible here because the setUserVisibleHint override below never updates isUserVisible.
        this.isUserVisible = true;
        loadData();
        LogUtils.log("xx", "onCreateView");
        return this.rootView;
    }

    /**
     * Without the super call, neither the base visibility flag nor onUserVisible or
     * onUserInvisible is ever updated from hints.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    private void initViews(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.activity, 1, false));
        refreshLayout.setOnRefreshListener(this);
    }

    private void requestRecommendVideos() {
        // Asks for page recommendPage of the recommend_video ads, with pageSize (12) items.
        this.apiClient.getAdList("recommend_video", this.recommendPage, this.pageSize, new HotVideoAdCallback(this));
    }

    final void requestVideos() {
        this.apiClient.getDynamicList(this.videoPage, this.pageSize, 5, 1, 1, new HotVideoListCallback(this));
    }

    @Override
    protected void loadData() {
        if (this.viewCreated && this.isUserVisible && !this.listenerAttached) {
            // Refreshing waits until the layout is attached. The listener is added once and stays
            // registered on the reused layout.
            this.refreshLayout.addOnAttachStateChangeListener(new HotVideoAttachListener(this));
            this.listenerAttached = true;
        }
    }

    @Override
    public void onRefresh() {
        // Resets both counters, so a refresh begins with the recommend source at page 0.
        this.recommendPage = 0;
        this.videoPage = 0;
        requestRecommendVideos();
    }

    @Override
    public void onLoadMore() {
        // Both checks are taken before itemCount is set to 0. For example, itemCount 12 advances
        // recommendPage; itemCount 7 with loadedCount 12 advances videoPage; itemCount 7 with
        // loadedCount 3 ends loading.
        boolean loadRecommend = isCountFull();
        boolean loadPage = isPageFull();
        if (loadRecommend) {
            this.recommendPage++;
            requestRecommendVideos();
        } else {
            this.itemCount = 0;
            if (loadPage) {
                this.videoPage++;
                requestVideos();
                return;
            }
            this.refreshLayout.finishLoadMore();
        }
    }

    final boolean isCountFull() {
        // Uses exact equality: 12 is full, while 11 or 13 is not.
        return this.itemCount == this.pageSize;
    }

    private boolean isPageFull() {
        return this.loadedCount == this.pageSize;
    }
}
