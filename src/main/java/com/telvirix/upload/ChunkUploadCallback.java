/*
 * Handles the server reply to the video upload-token request made by VideoUploader.uploadVideo. On
 * success it marks the video as started in the database and passes the returned token to
 * uploadVideoFile, which begins the file transfer.
 */
package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.QiNiuResult;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

class ChunkUploadCallback implements ResultCallback<QiNiuResult> {
    final VideoUploader uploader;
    ChunkUploadCallback(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void onResult(QiNiuResult qiniuresult) {

        if (qiniuresult.isSuccess()) {
            LogUtils.debug("upload", "getChunk onCallback");
            uploader.dbManager.updateCount(uploader.video.getVideoId(), UploadStatus.STARTUPLOADING.getCode());
            String s1 = qiniuresult.getResult_data().getUp_token();
            uploader.uploadVideoFile(s1, uploader.videoKey);
        } else if (qiniuresult.getResult_code() == 1061) {
            // Result code 1061 is recorded as FINISH instead of being shown as an error. Clearing
            // uploading lets the polling loop in VideoUploader.run pick up the next video.
            uploader.dbManager.updateCount(uploader.video.getVideoId(), UploadStatus.FINISH.getCode());
            uploader.uploading = false;
        } else {
            ToastUtils.showToast(uploader.context, qiniuresult.getMsg(uploader.context), Toast.LENGTH_LONG);
            uploader.uploading = false;
        }
    }
}
