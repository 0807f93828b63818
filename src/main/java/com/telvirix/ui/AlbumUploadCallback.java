/*
 * Links an image upload to the album. On success it passes the stored key and URL to the
 * activity's addAlbumImage and leaves the wait dialog open for that next request.
 */
package com.telvirix.ui;

import com.telvirix.upload.QiniuUploader;

/**
 * 相册图片上传完成后登记到相册；失败只关闭等待框。
 */
class AlbumUploadCallback implements QiniuUploader.UploadListener {

    final CloudAlbumActivity activity;

    AlbumUploadCallback(CloudAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String key, String url) {
        activity.addAlbumImage(key, url);
    }

    @Override
    public void onFailure() {
        activity.hideWaitDialog();
    }
}
