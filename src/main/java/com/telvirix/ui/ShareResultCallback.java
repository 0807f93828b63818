/*
 * Shows the outcome of recording a share: a fixed success message, or the server's message on
 * failure. It uses the context of the activity reached through the owning share listener.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.Result;
import com.telvirix.util.ToastUtils;

class ShareResultCallback implements ResultCallback<Result> {

    final ShareListener owner;

    ShareResultCallback(ShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Result rs) {
        if (rs.isSuccess()) {
            ToastUtils.showToast(owner.activity.mContext, "分享成功", Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(owner.activity.mContext, rs.getMsg(owner.activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
