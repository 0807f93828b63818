/*
 * Avatar upload callback. A successful upload stores the returned URL as headImagePath and then
 * calls saveUser. A failure only closes the wait dialog, with no toast.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;

class UploadCallbackListener implements QiniuUploader.UploadListener {

    final UserDataActivity activity;

    UploadCallbackListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String Url) {
        activity.headImagePath = Url;
        activity.saveUser();
    }

    @Override
    public void onFailure() {
        activity.hideWaitDialog();
    }
}
