/*
 * Applies a page of nearby users to the current adapter. Page 0 replaces the list, later pages are
 * appended, and an empty reply shows the placeholder. Failures show the server message as a short
 * toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.NearFriendResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class NearFriendCallback implements ResultCallback<NearFriendResultList> {

    final DaMiBangBangActivity activity;

    NearFriendCallback(DaMiBangBangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(NearFriendResultList result) {
        // Ends the refresh first, so it stops whatever the outcome.
        activity.finishRefresh();
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                activity.listView.showEmptyPlaceholder();
            } else {
                ArrayList<User> users = (ArrayList<User>) result.getResult_data();
                // Size of this page only, overwritten by each successful non-empty reply.
                activity.loadedNearCount = users.size();
                // DaMiBangBangRefreshListener resets or raises nearPageIndex before the load,
                // which decides here between replacing and appending.
                if (activity.nearPageIndex == 0) {
                    activity.currentAdapter.setUsers(users);
                } else {
                    activity.currentAdapter.addUsers(users);
                }
            }

        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_SHORT);
        }
    }

}
