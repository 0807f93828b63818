/*
 * Handles the page that follows the live users in the followed list. On the first page, if nothing
 * at all came back it falls back to the recommend list; otherwise the fetched users are shuffled
 * and placed after the fragment's live users, replacing or extending the adapter's rows. Later
 * pages are appended unchanged. Network errors call refreshList(); other failures show the server
 * message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FousLiveListResult;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

class FousLiveListCallback implements ResultCallback<FousLiveListResult> {
    final FousFragment fragment;

    FousLiveListCallback(FousFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(FousLiveListResult result) {
        // Load-more is finished before the result is checked, so it stops on every path.
        this.fragment.finishLoadMore();
        if (result.isSuccess()) {
            ArrayList liveUsers = (ArrayList) result.getResult_data();
            if (this.fragment.pageNo == 0) {
                this.fragment.onFirstPageLoaded();
                // The fallback needs all three: page index 0, no live users held, and this page
                // empty too.
                if ((this.fragment.pageIndex == 0) && (this.fragment.users.isEmpty()) && (result.isEmpty())) {
                    this.fragment.loadRecommendList();
                } else {
                    this.fragment.prepareUsers(liveUsers);
                    if (liveUsers == null)
                        liveUsers = new ArrayList();
                    // Example: with 3 live users and 10 fetched, the 10 are shuffled and the 3 put
                    // in front, giving 13 rows with the live users first and unshuffled.
                    if ((this.fragment.users != null) && (!this.fragment.users.isEmpty())) {
                        Collections.shuffle(liveUsers);
                        if (this.fragment.pageIndex == 0) {
                            liveUsers.addAll(0, this.fragment.users);
                            this.fragment.adapter.setUsers(liveUsers);
                        } else {
                            liveUsers.addAll(0, this.fragment.users);
                            this.fragment.adapter.addUsers(liveUsers);
                        }
                    } else {
                        Collections.shuffle(liveUsers);
                        this.fragment.adapter.setUsers(liveUsers);
                    }
                    this.fragment.refreshListView.setAdapter(this.fragment.adapter);
                }
            } else {
                // Pages after the first are appended as they came, without shuffling and without
                // the live users.
                this.fragment.adapter.addUsers(liveUsers);
            }
        } else if (result.isNetworkErr()) {
            this.fragment.refreshList();
            this.fragment.refreshListView.finishRefresh();
        } else {
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
            this.fragment.refreshListView.finishRefresh();
        }
    }
}
