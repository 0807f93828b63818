/*
 * Continues registration once the server accepts the first step. The wait dialog closes first. On
 * success the SMS code screen launches with the entered phone, password and type; on failure the
 * server message is shown and the user stays here.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class RegisterNextStepCallback implements ResultCallback<SimpleResult> {

    final RegisterActivity activity;

    RegisterNextStepCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            RegisteSMSCodeActivity.launch(activity.mContext,
                    activity.phone, activity.password, activity.type);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }

}
