/*
 * Handles the reply to saving the edited user info. The wait dialog is hidden on every outcome.
 * Success closes the screen, while failure shows the message as a long toast and keeps the screen
 * open.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserCompleteInfoResult;
import com.telvirix.util.ToastUtils;

class EditUserInfoCallback implements ResultCallback<UserCompleteInfoResult> {

    final EditUserInfoActivity activity;

    EditUserInfoCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserCompleteInfoResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }

}
