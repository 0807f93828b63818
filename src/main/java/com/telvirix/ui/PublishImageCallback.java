/*
 * Links the Qiniu image upload to publishing. Success passes both returned URLs to publish;
 * failure only closes the wait dialog.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;

class PublishImageCallback implements QiniuUploader.UploadListener {
    final PublishImageActivity activity;

    PublishImageCallback(PublishImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String originUrl, String sceenUrl) {
        activity.publish(originUrl,sceenUrl);
    }

    @Override
    public void onFailure() {
       activity.hideWaitDialog();
    }
}
