/*
 * Fills the rank list from the server response, always stopping the refresh indicator first. An
 * empty successful result shows the empty placeholder. A non-empty one is stored in users and
 * shown through currentAdapter, which is attached to the list before receiving the data. Failures
 * show the server message briefly.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.RankResultList;
import com.telvirix.util.ToastUtils;

class RankResultCallback implements ResultCallback<RankResultList> {

    final RankActivity activity;

    RankResultCallback(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(RankResultList result) {
        activity.finishRefresh();
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                activity.refreshListView.showEmptyPlaceholder();
            } else {
                activity.users = result.getResult_data();
                activity.refreshListView.setAdapter(activity.currentAdapter);
                activity.currentAdapter.setUsers(activity.users);
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_SHORT);
        }
    }
}
