/*
 * Square feed that shows banners and recommended users through one LiveVideoAdapter. A refresh
 * resets all paging state and requests banners. Load more walks three sources in order:
 * recommend_live ad pages, then live videos by offset, then cycled videos. Each source is gated by
 * a canLoad flag and capped by maxLivePages (8) or maxVideoPages (17). Every data arrival ends in
 * showData, which builds the adapter once and later only swaps recommendUsers, then ends both
 * refresh indicators. Item clicks open a user center, a live room or video playback.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.LiveVideoAdapter;
import com.telvirix.recycleradapter.MyLinearLayoutManager;
import com.telvirix.refreshlayout.RefreshLayout;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.ui.PlayVideoActivity;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment implements OnItemClickListener, RefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    private View rootView;
    private boolean viewCreated;
    private boolean listenerAttached;
    private static final String BANNER_TYPE = "square_banner";
    private static final String LIVE_TYPE = "recommend_live";
    private static final String VIDEO_TYPE = "recommend_video";
    int liveOffset;
    int livePage;
    private int maxLivePages;
    int videoOffset;
    private int maxVideoPages;
    boolean canLoadLivePage;
    boolean canLoadVideo;
    boolean canLoadBanner;
    boolean canLoadRecommend;
    boolean canLoadLiveOffset;
    /**
     * These list instances are passed to the adapter when it is created, so they are kept as the
     * same objects rather than replaced.
     */
    List<User> bannerUsers;
    List<User> recommendUsers;
    int livePageSize;
    int videoPageSize;
    LiveVideoAdapter squareAdapter;

    public SquareFragment() {
        this.liveOffset = 0;
        this.livePage = 0;
        this.maxLivePages = 8;
        this.videoOffset = 0;
        this.maxVideoPages = 17;
        this.canLoadLivePage = true;
        this.canLoadVideo = true;
        this.canLoadBanner = true;
        this.canLoadRecommend = true;
        this.canLoadLiveOffset = true;
        this.bannerUsers = new ArrayList();
        this.recommendUsers = new ArrayList();
        this.livePageSize = 12;
        this.videoPageSize = 12;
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
        loadData();
        return this.rootView;
    }

    private void initViews(View rootView) {
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshlayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this.activity, 1, false));
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Every offset, page and flag goes back to its starting value before the first request, 5
     * banners from page 0.
     */
    private void resetPaging() {
        this.liveOffset = 0;
        this.videoOffset = 0;
        this.livePage = 0;
        this.canLoadLivePage = true;
        this.canLoadLiveOffset = true;
        this.canLoadVideo = true;
        this.canLoadBanner = true;
        this.canLoadRecommend = true;
        requestList(BANNER_TYPE, 0, 5);
    }

    private void requestList(String type, int page, int pageSize) {
        // The callback is given the type, page and size, so one callback class can tell which of
        // the ad requests it is answering.
        this.apiClient.getAdList(type, page, pageSize, new SquareDataCallback(this, type, page, pageSize));
    }

    final void requestLive() {
        requestList(LIVE_TYPE, this.livePage, this.livePageSize);
    }

    final void showData() {
        // The adapter is built on the first data call; after that only recommendUsers is pushed
        // with setData, while the banner list stays as the instance given at creation.
        if (this.squareAdapter == null) {
            this.squareAdapter = new LiveVideoAdapter(this.bannerUsers, this.recommendUsers);
            this.squareAdapter.setOnItemClickListener(this);
            this.recyclerView.setAdapter(this.squareAdapter);
        } else {
            this.squareAdapter.setData(this.recommendUsers);
        }
        finishRefresh();
    }

    public void finishRefresh() {
        this.refreshLayout.finishRefresh();
        this.refreshLayout.finishLoadMore();
    }

    final void requestLiveByOffset() {
        this.apiClient.getLiveVideoList(this.livePageSize, this.liveOffset, 1, 1, LIVE_TYPE, 1, new SquareLiveResultCallback(this));
    }

    final void requestVideo() {
        this.apiClient.getVideoListWithCycle(this.videoPageSize, this.videoOffset, 1, 1, VIDEO_TYPE, "", 1, 1, new SquareRecommendResultCallback(this));
    }

    final void showNoNetwork() {
        if (this.liveOffset > 0 || this.videoOffset > 0) {
            ToastUtils.showToastByResId(this.context, R.string.not_active_network, Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToastByResId(this.context, R.string.not_active_network, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void loadData() {
        // Same deferred start as HotVideoFragment: the attach listener is added once, the first
        // time the view exists and the user can see it.
        if (this.viewCreated && this.isUserVisible && !this.listenerAttached) {
            this.refreshLayout.addOnAttachStateChangeListener(new SquareAttachListener(this));
            this.listenerAttached = true;
        }
    }

    @Override
    public void onRefresh() {
        resetPaging();
    }

    @Override
    public void onLoadMore() {
        // With canLoadLivePage true, livePage is incremented first and pages 1 to 7 are requested;
        // at 8 control falls through. When the flag is false, the increment is skipped by
        // short-circuit.
        if (!this.canLoadLivePage || (this.livePage = this.livePage + 1) >= this.maxLivePages) {
            // liveOffset is incremented even when the check then fails. For example, with livePage
            // 2, offsets 1 to 4 are requested (4+2+1=7<8), and offset 5 gives 8, which moves on to
            // video.
            if (this.canLoadLiveOffset && (this.liveOffset = this.liveOffset + 1) + this.livePage + 1 < this.maxLivePages) {
                requestLiveByOffset();
            } else if (this.canLoadVideo) {
                // videoOffset 1 to 16 send requests; the 17th increment reaches maxVideoPages and
                // only ends loading.
                this.videoOffset++;
                if (this.videoOffset < this.maxVideoPages) {
                    requestVideo();
                } else {
                    this.refreshLayout.finishLoadMore();
                }
            } else {
                this.refreshLayout.finishLoadMore();
            }
        } else {
            requestLive();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter position 1 maps to recommendUsers[0], so the listener must report positions that
        // start from 1.
        User user = this.recommendUsers.get(position - 1);
        if (view.getId() == R.id.tv_nick || view.getId() == R.id.iv_user_head) {
            String user_id = user.getUid();
            // A click on the user's own name or avatar opens their own center; any other user
            // opens that user's profile.
            if (SessionController.getInstance(this.context).isCurrentUserId(user_id)) {
                MyUserCenterActivity.start(this.activity);
            } else {
                AnotherUserCenterActivity.start(this.activity, user);
            }
        } else if (view.getId() == R.id.rf) {
            // Live users open the live client and others open playback. Either way the user needs
            // a non-blank video URL, or the click does nothing.
            if (user.isLive()) {
                if (!StringUtils.isBlank(user.getVideo_url())) {
                    LiveClientActivity.start(this.activity, user);
                }
            } else if (!StringUtils.isBlank(user.getVideo_url())) {
                PlayVideoActivity.startWithVideo(this.activity, user);
            }
        }
    }
}
