/*
 * Continues live setup after the cover upload. Success stores the uploaded image URL as coverPath
 * and starts the live session. Failure only hides the wait dialog.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;

class ImageUploadListener implements QiniuUploader.UploadListener {
    
    final LiveInfoActivity activity;
    
    ImageUploadListener(LiveInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(String lastKey, String imageUrl) {
        activity.coverPath = imageUrl;
        activity.startLive();
    }
    
    @Override
    public void onFailure() {
        activity.hideWaitDialog();
    }
    
}
