/*
 * Handles the reset-password reply. The wait dialog is closed first in either case. Success shows
 * a toast, opens the welcome screen and finishes the reset screen. Failure toasts the server
 * message and leaves the user on the form.
 */
package com.telvirix.ui;

import android.content.Intent;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class ResetPasswordResultListener implements ResultCallback<SimpleResult> {

    final ResetPasswordActivity activity;

    ResetPasswordResultListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "重置密码成功!",
                    1);
            Intent mIntent = new Intent(activity.mContext, WelcomeActivity.class);
            activity.startActivity(mIntent);
            // Finishing removes the reset screen, so back does not return to it.
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
