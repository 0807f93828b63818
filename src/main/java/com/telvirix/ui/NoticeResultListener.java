/*
 * Sets the settings screen's message checkbox from the server's notice flag, or toasts the server
 * message when the request fails.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GetNoticeResult;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class NoticeResultListener implements ResultCallback<GetNoticeResult> {

    final SettingActivity activity;

    NoticeResultListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GetNoticeResult result) {
        if (result.isSuccess()) {
            // The flag arrives as a string and only an exact 1 checks the box, so "1" checks it
            // while "0" or "2" clears it.
            int status = StringUtils.toIntSafe(result.getResult_data()
                    .getGet_notice());
            if (status == 1) {
                activity.msgCheck.setChecked(true);
            } else {
                activity.msgCheck.setChecked(false);
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
