package com.telvirix.ui;

import com.telvirix.model.User;
import com.telvirix.upload.QiniuUploader;

/**
 * After the new avatar uploads, saves the edited user with its URL; on failure only hides the wait
 * dialog.
 */
class AvatarUploadListener implements QiniuUploader.UploadListener {

    final EditUserInfoActivity activity;
    final User user;

    AvatarUploadListener(EditUserInfoActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(String key, String url) {
        user.setHead_image_url(url);
        activity.updateUser(user);
    }

    @Override
    public void onFailure() {
        activity.hideWaitDialog();
    }
}
