/*
 * Reacts to the complete-info request from the settings screen only when it fails, by toasting the
 * server's message; a successful result changes nothing here.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserCompleteInfoResult;
import com.telvirix.util.ToastUtils;

class CompleteInfoResultListener implements ResultCallback<UserCompleteInfoResult> {

    final SettingActivity activity;

    CompleteInfoResultListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserCompleteInfoResult result) {
        if (!result.isSuccess()) {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
