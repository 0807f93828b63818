/*
 * Handles the user-info response: the refresh stops first, and on success the user is saved in the
 * session and bound to the header view and the adapter. A network error shows a fixed
 * not-active-network message; other failures show the server's message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class UserInfoResultCallback implements ResultCallback<UserResult> {
    final UserCenterFragment fragment;

    UserInfoResultCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserResult result) {
        this.fragment.stopRefresh();
        if (result.isSuccess()) {
            User user = result.getResult_data();
            // The session copy is updated before the views, so both hold the same user once this
            // returns.
            SessionController.getInstance(this.fragment.context).setUser(user);
            this.fragment.headerView.bindUser(user, true);
            this.fragment.adapter.setUser(user);
            return;
        }
        // Network errors use a local string resource instead of result.getMsg().
        if (result.isNetworkErr()) {
            this.fragment.stopRefresh();
            ToastUtils.showToastByResId(this.fragment.context, R.string.not_active_network, Toast.LENGTH_LONG);
            return;
        }
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
