/*
 * Handles the first step of a home live page, the followed users who are live. They are stored on
 * the fragment, marked live and counted; if they do not fill the page, requestHotUsersPage()
 * fetches hot users to follow them, otherwise the page is shown at once, replacing rows on
 * livePage 0 and appending otherwise. On failure the refresh stops and the server message is
 * shown.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class HomeLiveInitCallback implements ResultCallback<LiveVideoResultList> {
    final HomeNewLiveFragment fragment;

    HomeLiveInitCallback(HomeNewLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LiveVideoResultList result) {
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                // An empty result still sets an empty list and a zero count, so the hot-users
                // callback can test and prepend followUsers without meeting null.
                this.fragment.followUsers = new ArrayList();
                this.fragment.itemCount = 0;
                this.fragment.requestHotUsersPage();
                return;
            }
            this.fragment.followUsers = (ArrayList) result.getResult_data();
            this.fragment.itemCount = this.fragment.followUsers.size();
            Iterator iterator = this.fragment.followUsers.iterator();
            while (iterator.hasNext())
                ((User) iterator.next()).setLive(true);
            // isLivePageFull() decides from the count just stored; on the not-full path the
            // refresh is left running for the hot-users callback to finish.
            if (!this.fragment.isLivePageFull()) {
                this.fragment.requestHotUsersPage();
            } else {
                this.fragment.refreshLayout.finishRefresh();
                this.fragment.refreshLayout.finishLoadMore();
                if (this.fragment.livePage == 0) {
                    this.fragment.liveAdapter.setVideoUsers(this.fragment.followUsers);
                } else {
                    this.fragment.liveAdapter.addVideoUsers(this.fragment.followUsers);
                }
            }
        } else {
            // On failure both the refresh and the load-more are finished.
            this.fragment.refreshLayout.finishRefresh();
            this.fragment.refreshLayout.finishLoadMore();
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
        }
    }
}
