/*
 * Fills the recommended-users list. The wait dialog closes first. A successful result hands its
 * user list to the adapter, while a failure shows the server message and leaves the list as it
 * was.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class RecommendUserCallback implements ResultCallback<AdResultList> {

    final RecommendFousActivity activity;

    RecommendUserCallback(RecommendFousActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AdResultList result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ArrayList<User> users = result.getResult_data();
            activity.adapter.setUsers(users);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
