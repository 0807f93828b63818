/*
 * Finishes sign-up and logs in straight away. After the wait dialog closes, a successful result
 * shows a toast and builds a User from the entered phone and password. It then logs in, with
 * userResultCallback handling the login response. A failure shows the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class RegisterSmsCodeSignupCallback implements ResultCallback<SimpleResult> {

    final RegisteSMSCodeActivity activity;

    RegisterSmsCodeSignupCallback(RegisteSMSCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "注册成功", Toast.LENGTH_LONG);
            User user = new User();
            user.setUsername(activity.phone);
            user.setUserpwd(activity.password);
            activity.mRequest.login(user, activity.userResultCallback);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
