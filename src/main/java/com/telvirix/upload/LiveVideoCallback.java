/*
 * Handles the reply to saveLiveVideo, the last step of a video upload, and sets the video's final
 * state both in the database and on the in-memory Video. Success and result code 10034 both end as
 * FINISH. Any other reply shows the server message and resets the video to NOTUPLOAD. Every branch
 * clears uploading so the polling loop in VideoUploader.run can start another video.
 */
package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResult;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

class LiveVideoCallback implements  ResultCallback<LiveVideoResult>{
    final VideoUploader uploader;
    LiveVideoCallback(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void onResult(LiveVideoResult livevideoresult) {
        if (livevideoresult.isSuccess()) {
            LogUtils.debug("upload", (new StringBuilder("onCallback vid=")).append(livevideoresult.getResult_data().getVid()).toString());
            LogUtils.debug("upload", "save video success");
            uploader.dbManager.updateCount(uploader.video.getVideoId(), UploadStatus.FINISH.getCode());
            uploader.video.setShareType(UploadStatus.FINISH.getCode());
            uploader.uploading = false;
        } else if(livevideoresult.getResult_code() == 10034) {
            uploader.dbManager.updateCount(uploader.video.getVideoId(), UploadStatus.FINISH.getCode());
            uploader.video.setShareType(UploadStatus.FINISH.getCode());
            uploader.uploading = false;
        }else {
            ToastUtils.showToast(uploader.context, livevideoresult.getMsg(uploader.context), Toast.LENGTH_LONG);
            uploader.uploading = false;
            uploader.video.setShareType(UploadStatus.NOTUPLOAD.getCode());
            uploader.dbManager.updateCount(uploader.video.getVideoId(), UploadStatus.NOTUPLOAD.getCode());
        }
        // The listener hears the outcome in every branch, including failure, and only after the
        // status fields are already set.
        if (uploader.qiniuUploader != null)
            uploader.qiniuUploader.onFinished(uploader.video);
    }
}
