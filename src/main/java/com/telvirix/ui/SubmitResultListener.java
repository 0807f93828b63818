/*
 * Handles the verification submit reply. The wait dialog is closed first. Success toasts and
 * finishes the activity; failure toasts the server message and keeps the form open for another
 * try.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class SubmitResultListener implements ResultCallback<SimpleResult> {

    final VerifiedAnchorActivity activity;

    SubmitResultListener(VerifiedAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "提交成功",
                    1);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
