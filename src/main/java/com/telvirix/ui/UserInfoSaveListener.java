/*
 * Handles the save-info reply on the user-data screen. The wait dialog is closed first; then
 * success calls refreshUser and failure toasts the server message.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserCompleteInfoResult;
import com.telvirix.util.ToastUtils;

class UserInfoSaveListener implements ResultCallback<UserCompleteInfoResult> {

    final UserDataActivity activity;

    UserInfoSaveListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserCompleteInfoResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            activity.refreshUser();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
