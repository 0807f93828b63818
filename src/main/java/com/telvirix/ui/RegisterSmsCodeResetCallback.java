/*
 * After the request, closes the wait dialog. On success it opens ResetPasswordActivity with the
 * phone and SMS code; on failure it shows the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class RegisterSmsCodeResetCallback implements ResultCallback<SimpleResult> {

    final RegisteSMSCodeActivity activity;

    RegisterSmsCodeResetCallback(RegisteSMSCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ResetPasswordActivity.start(activity.mContext, activity.phone, activity.smsCode);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
