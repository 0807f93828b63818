/*
 * Handles the login response. The wait dialog is hidden first. A successful login that carries a
 * user saves that user with the entered credentials, sets result code 10 and finishes the screen.
 * Each failure is mapped to a toast case by case.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class LoginResultCallback implements ResultCallback<UserResult> {

    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult rs) {
        activity.hideWaitDialog();
        if (rs.isSuccess()) {
            User user = rs.getUser();
            // A success with no user object does nothing further, leaving the login screen open.
            if (user != null) {
                // The entered password and username are copied onto the returned user before it is
                // saved.
                user.setUserpwd(activity.password);
                user.setUsername(activity.username);
                activity.application.saveUser(user);
                activity.setResult(10);
                activity.finish();
            }
        } else {

            // Failure cases are checked in order: a network error first, then codes 1029 and 1102
            // with their own messages. Any other code falls back to the server message in a longer
            // toast.
            if (rs.isNetworkErr()) {
                ToastUtils.showToastByResId(activity.mContext,
                        R.string.not_active_network, Toast.LENGTH_SHORT);
            } else if (rs.getResult_code() == 1029) {
                ToastUtils.showToastByResId(activity.mContext,
                        R.string.account_and_pw_not_exist, Toast.LENGTH_SHORT);
            }

            else if (rs.getResult_code() == 1102) {
                ToastUtils.showToast(activity.mContext, "你的账号已被禁用，可通过官方微信与我们联系",
                        Toast.LENGTH_SHORT);
            }

            else {
                ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
            }
        }
    }
}
