/*
 * Receives the result of a user-list request and feeds the owning activity. A successful empty
 * list switches the list view to its placeholder, and a successful non-empty list goes to the
 * adapter. A failure shows the server's message as a short toast and leaves the list as it was.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResultList;
import com.telvirix.util.ToastUtils;

/**
 * Shows the guardian stars (type 2 user list) in the rank adapter, or the empty placeholder.
 */
class GuardianStarCallback implements ResultCallback<UserResultList> {

    final GuardianStarActivity activity;

    GuardianStarCallback(GuardianStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResultList result) {
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                activity.listView.showEmptyPlaceholder();
            } else {
                activity.adapter.setUsers(result.getResult_data());
            }
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_SHORT);
        }
    }
}
