/*
 * Handles the image-token reply for a video's local thumbnail. On success it stores the domain
 * fields that VideoUploadCompletion later uses to build the thumbnail URL. It then puts the local
 * file under thumbnailKey with the shared videoCompletion and uploadOptions. On failure it shows
 * the server message and clears uploading so the polling loop can start again.
 */
package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.QiNiuResult;
import com.telvirix.model.QiNiuToken;
import com.telvirix.util.ToastUtils;

import java.io.File;

class ThumbnailUploadCallback implements ResultCallback<QiNiuResult>{
    final VideoUploader uploader;
    ThumbnailUploadCallback(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void onResult(QiNiuResult qiniuresult) {
        if (qiniuresult.isSuccess()) {
            QiNiuToken qiniutoken = qiniuresult.getResult_data();
            String s2 = qiniutoken.getUp_token();
            uploader.domain = qiniutoken.getDomain();
            uploader.domainPrefix = qiniutoken.getDomain_prefix();
            uploader.uploadManager.put(new File(uploader.video.getVideoIconUrl()), uploader.thumbnailKey, s2, uploader.videoCompletion, uploader.uploadOptions);
        } else {
            ToastUtils.showToast(uploader.context, qiniuresult.getMsg(uploader.context), Toast.LENGTH_LONG);
            uploader.uploading = false;
        }
    }
}
