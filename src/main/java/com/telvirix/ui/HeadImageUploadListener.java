/*
 * Links the head-image upload to the interest submission. A successful upload stores the returned
 * URL on the user and then submits the interests. A failure only hides the wait dialog.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;

class HeadImageUploadListener implements QiniuUploader.UploadListener {

    final MyInterestActivity activity;

    HeadImageUploadListener(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String url) {
        activity.user.setHead_image_url(url);
        activity.submitInterests();
    }

    @Override
    public void onFailure() {
        activity.hideWaitDialog();
    }
}
