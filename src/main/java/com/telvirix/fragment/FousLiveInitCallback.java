/*
 * Handles the first request of a page of the followed list, the live users. The users are stored
 * on the fragment; a missing or short list is followed by loadPage() for more entries, while a
 * full page is shown at once, shuffled and replacing the list on page 0 or appended on later
 * pages. Network errors call refreshList(); other failures show the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FousLiveListResult;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

class FousLiveInitCallback implements ResultCallback<FousLiveListResult> {
    final FousFragment fragment;

    FousLiveInitCallback(FousFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(FousLiveListResult result) {
        if (result.isSuccess()) {
            this.fragment.users = (ArrayList) result.getResult_data();
            // A null result becomes an empty list, so later reads of fragment.users, such as the
            // page callback's isEmpty check, never meet null.
            if (this.fragment.users == null) {
                this.fragment.users = new ArrayList();
                this.fragment.loadPage();
            } else if (this.fragment.users.size() < this.fragment.pageSize) {
                this.fragment.setLiveUser(this.fragment.users);
                this.fragment.loadPage();
            } else {
                this.fragment.setLiveUser(this.fragment.users);
                // On page 0 the adapter is attached and its rows replaced by the shuffled users;
                // later page indexes append, keeping earlier rows.
                if (this.fragment.pageIndex == 0) {
                    this.fragment.refreshListView.setAdapter(this.fragment.adapter);
                    Collections.shuffle(this.fragment.users);
                    this.fragment.adapter.setUsers(this.fragment.users);
                } else {
                    this.fragment.adapter.addUsers(this.fragment.users);
                }
                this.fragment.refreshListView.finishRefresh();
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
