/*
 * Final step of the identity photo upload chain. When the back photo upload succeeds, its URL is
 * stored on the activity and verification is submitted. A failed upload shows a fixed toast and
 * closes the wait dialog, which ends the chain.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.ToastUtils;

class BackIdentityUploadListener implements QiniuUploader.UploadListener {

    final VerifiedAnchorActivity activity;

    BackIdentityUploadListener(VerifiedAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String Url) {
        activity.backPhotoUrl = Url;
        activity.submitVerification();
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(activity.mContext, "图片上传失败",
                1);
        activity.hideWaitDialog();
    }
}
