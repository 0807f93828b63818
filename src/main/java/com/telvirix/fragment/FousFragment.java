/*
 * Lists users for the signed-in user in a RefreshableListView backed by HomeFocusAdapter. Four
 * request methods go through apiClient, each with a callback object that holds this fragment. The
 * package-visible helpers mark users live or not live, report whether a page came back full, and
 * end the refresh, so the callbacks in this package can use them. loadData starts a timed refresh
 * only once the view exists, the user can see it and no load is flagged.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.HomeFocusAdapter;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.RefreshableListView;

import java.util.ArrayList;

public class FousFragment extends BaseFragment {
    public static final String RECOMMEND_USER_TYPE = "recommend_user";
    RefreshableListView refreshListView;
    HomeFocusAdapter adapter;
    protected ArrayList<User> users;
    /**
     * pageSize feeds loadMoreUsers and isFullPage, while fullPageSize feeds loadPage and
     * updateHasMore; both start at 12, so the two checks agree only while the values stay equal.
     */
    int pageSize = 12;
    /**
     * pageIndex pages the focus live request and pageNo pages the follow video request; the two
     * counters are independent.
     */
    int pageIndex = 0;
    private int fullPageSize = 12;
    boolean isLoading;
    private View rootView;
    private boolean viewCreated;
    private String uid;
    private boolean hasMoreData;
    int pageNo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view and its uid are set up only once. A user change after this is not seen until
        // the fragment is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(com.telvirix.R.layout.fragment_listview,
                    null);
            initViews(rootView);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // loadData checks this flag, because a visibility hint can arrive before any view exists.
        viewCreated = true;
        return rootView;
    }

    private void initViews(View view) {
        // This assumes a signed-in user: getUser() must return a non-null user at the time the
        // view is first built.
        uid = SessionController.getInstance(context).getUser()
                .getUid();
        refreshListView = (RefreshableListView) view
                .findViewById(com.telvirix.R.id.listview);
        refreshListView.setSmallDivider();
        adapter = new HomeFocusAdapter(context);
        refreshListView.setAdapter(adapter);
        refreshListView.setupWithScrollLoad();
        refreshListView
                .setOnRefreshListener(new FousRefreshListener(this));
    }

    private void requestFollowList() {
        apiClient.getFollowList(uid, 0, 1,
                new FousUserListCallback(this));
    }

    final void loadMoreUsers() {
        apiClient.getFocusLiveList(uid, pageIndex,
                pageSize, new FousLiveInitCallback(this));
    }

    final void setLiveUser(ArrayList<User> users) {
        for (User user : users) {
            user.setLive(true);
        }
    }

    final void refreshList() {
        // An empty list gets the no-data placeholder. Otherwise the shown items stay and only a
        // network toast appears.
        if (refreshListView.isListEmpty()) {
            refreshListView.showNoDataPlaceholder();
        } else {
            ToastUtils.showToastByResId(context,
                    R.string.not_active_network, 0);
        }
    }

    final void loadRecommendList() {
        ListView listView = (ListView) this.refreshListView.getRefreshableView();
        // The divider is switched to the divider_bg drawable before the recommended-user ads are
        // requested, 20 items from index 0, using the same type string as RECOMMEND_USER_TYPE.
        listView.setDivider(getResources().getDrawable(R.drawable.divider_bg));
        apiClient.getAdList("recommend_user", 0, 20,
                new FousAdCallback(this));
    }

    public void loadPage() {
        apiClient
                .getFollowUserVideoList(uid, pageNo, fullPageSize, 1, 1,
                        new FousLiveListCallback(this));
    }

    final void finishLoadMore() {
        refreshListView.finishRefresh();
    }

    public boolean isEmptyList(ArrayList<User> users) {
        return users == null || users.isEmpty();
    }

    final boolean hasUsers() {
        return users != null && users.size() > 0;
    }

    final boolean isFullPage() {
        // Compares with pageSize exactly. For example, 12 users gives true, while 11 users or null
        // gives false.
        return users != null && users.size() == pageSize;
    }

    private void updateHasMore(ArrayList<User> users) {
        // More data is assumed only when exactly fullPageSize items came back. For example, 12
        // gives true, while 0 to 11 or null gives false.
        if (users != null && users.size() == fullPageSize) {
            hasMoreData = true;
        } else {
            hasMoreData = false;
        }
    }

    final void onFirstPageLoaded() {
        isLoading = false;
    }

    /**
     * A null list is allowed: nothing is marked, and hasMoreData becomes false.
     */
    final void prepareUsers(ArrayList<User> videos) {
        if (videos != null) {
            for (User video : videos) {
                video.setLive(false);
            }
        }
        updateHasMore(videos);
    }

    final void clearUsers() {
        this.users = null;
    }

    final boolean getHasMoreData() {
        return hasMoreData;
    }

    @Override
    protected void loadData() {
        // Returns early if the view is missing, the user cannot see it, or a load is already
        // flagged; onFirstPageLoaded clears that flag.
        if (!viewCreated || !isUserVisible || isLoading) {
            return;
        }
        refreshListView.startRefreshTimeout();
    }

}
