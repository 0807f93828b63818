/*
 * Reacts only to failure. It shows the server message and, when a countdown timer exists, calls
 * its onFinish directly, running the countdown's finish handling at once. A successful result does
 * nothing.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class RegisterSmsCodeTimeoutCallback implements ResultCallback<SimpleResult> {

    final RegisteSMSCodeActivity activity;

    RegisterSmsCodeTimeoutCallback(RegisteSMSCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        if (!result.isSuccess()) {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
            if (activity.countDownTimer != null) {
                activity.countDownTimer.onFinish();
            }
        }
    }
}
