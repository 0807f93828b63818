/*
 * Handles the followed-users request and only decides the next step: an empty list falls back to
 * the recommend list, a non-empty one goes on to loadMoreUsers(). Network errors call
 * refreshList(); other failures show the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResultList;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class FousUserListCallback implements ResultCallback<UserResultList> {
    final FousFragment fragment;

    FousUserListCallback(FousFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserResultList result) {
        // Load-more stops before the result is checked, so it ends on every path.
        this.fragment.finishLoadMore();
        if (result.isSuccess()) {
            // The list itself is not stored; it is only tested for emptiness.
            ArrayList users = (ArrayList) result.getResult_data();
            if (this.fragment.isEmptyList(users)) {
                this.fragment.loadRecommendList();
                return;
            }
            this.fragment.loadMoreUsers();
            return;
        }
        if (result.isNetworkErr()) {
            this.fragment.refreshList();
            return;
        }
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
