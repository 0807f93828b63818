/*
 * Handles the publish response after an image upload. The wait dialog always closes first. On
 * success it shows a toast, opens the main screen and finishes this one; otherwise it shows the
 * server message and stays on this screen.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AlbumResult;
import com.telvirix.util.ToastUtils;

class PublishImageUploadCallback implements ResultCallback<AlbumResult> {

    final PublishImageActivity activity;

    PublishImageUploadCallback(PublishImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AlbumResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "上传成功！极速审核中...", Toast.LENGTH_LONG);
            MainActivity.start(activity.mContext);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }

}
