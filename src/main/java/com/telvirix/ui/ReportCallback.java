/*
 * Handles the response to a report submission. The wait dialog closes first. Success shows a short
 * confirmation toast and finishes the report screen, while failure shows the server message and
 * keeps the screen open.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class ReportCallback implements ResultCallback<SimpleResult> {

    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult data) {
        activity.hideWaitDialog();
        if (data.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "举报成功", Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext, data.getMsg(activity.mContext), Toast.LENGTH_SHORT);
        }
    }
}
