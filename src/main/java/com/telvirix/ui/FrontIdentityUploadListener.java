/*
 * First step of the identity photo upload chain. A successful front photo upload stores its URL
 * and then starts the back photo upload, so the two uploads run one after the other. A failure
 * toasts and closes the wait dialog, stopping before the back upload.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;
import com.telvirix.util.ToastUtils;

class FrontIdentityUploadListener implements QiniuUploader.UploadListener {

    final VerifiedAnchorActivity activity;

    FrontIdentityUploadListener(VerifiedAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String Url) {
        activity.frontPhotoUrl = Url;
        activity.uploadBackImage();
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(activity.mContext, "图片上传失败",
                1);
        activity.hideWaitDialog();
    }
}
