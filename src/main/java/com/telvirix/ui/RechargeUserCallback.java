/*
 * Refreshes the current user from the server. A successful result replaces the session's user
 * through SessionController, and the balance label shows that user's coin value. A failure shows
 * the server message instead.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.SessionController;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class RechargeUserCallback implements ResultCallback<UserResult> {

    final RechargeActivity activity;

    RechargeUserCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {
        if (result.isSuccess()) {
            User user = result.getResult_data();
            SessionController.getInstance(activity.mContext).setUser(user);
            // The coin value is shown as the server's string, for example "120", with no
            // formatting.
            String coin = user.getCoin();
            activity.balanceText.setText(coin);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }

}
