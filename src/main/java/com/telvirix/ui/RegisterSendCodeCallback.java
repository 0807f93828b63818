/*
 * Chains a second request after the first succeeds. On success it asks mRequest to send an SMS
 * code for the phone and type, with resetCallback handling that reply.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class RegisterSendCodeCallback implements ResultCallback<SimpleResult> {

    final RegisterActivity activity;

    RegisterSendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        if (result.isSuccess()) {
            activity.mRequest.sendSmsCode(activity.phone, activity.type, activity.resetCallback);
        } else {
            // The wait dialog is closed only in this failure branch; on success it stays open
            // while the SMS request runs.
            activity.hideWaitDialog();
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
