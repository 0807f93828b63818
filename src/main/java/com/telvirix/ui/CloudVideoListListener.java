/*
 * Handles one page of a user's video list for the profile grid. A successful empty page swaps in a
 * no-data adapter. A non-empty first page shows the header with the video count and replaces the
 * adapter's users, while later pages are appended. A failure shows either a network message or the
 * server's message.
 */
package com.telvirix.ui;

import android.text.TextUtils;
import android.view.View;

import com.telvirix.R;
import com.telvirix.adapter.NoDataAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CloudVideoResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class CloudVideoListListener implements ResultCallback<CloudVideoResultList> {

    final AnotherUserCenterActivity activity;

    CloudVideoListListener(AnotherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CloudVideoResultList result) {
        // Runs before any branch, so the refresh stops whatever the outcome, failures included.
        activity.finishRefresh();
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                NoDataAdapter adapter = new NoDataAdapter(activity.mContext,
                        R.string.no_more_data);
                activity.gridView.setAdapter(adapter);
            } else {
                ArrayList<User> userList = (ArrayList<User>) result
                        .getResult_data();
                // Stores the size of the page just received, not a running total.
                activity.pageCount = userList.size();
                // Page 0 is a fresh load, so the list is replaced rather than appended to, and a
                // refresh does not duplicate rows.
                if (activity.page == 0) {
                    activity.headerTitleView.setVisibility(View.VISIBLE);
                    String videoCount = activity.user.getV_count();
                    // A null or empty count from the user record shows as 0, e.g. a missing count
                    // gives a header ending in ( 0 ).
                    if (TextUtils.isEmpty(videoCount)) {
                        videoCount = "0";
                    }
                    activity.headerTitleView.setTitle("视频 ( " + videoCount + " )");
                    activity.adapter.setUsers(userList);
                } else {
                    activity.adapter.addUsers(userList);
                }
            }
        } else {
            if (result.isNetworkErr()) {
                ToastUtils.showToast(activity.mContext,
                        activity.mContext.getString(R.string.not_active_network),
                        0);
            } else {
                ToastUtils.showToast(activity.mContext,
                        result.getMsg(activity.mContext),
                        1);
            }
        }
    }
}
