/*
 * Shared completion handler for both puts of a video; the key in the response tells which one
 * finished. A finished thumbnail stores its public URL on the video and in the database, then
 * starts the video step with uploadVideo. A finished video records its key and passes it, with the
 * response hash, to saveLiveVideo, whose LiveVideoCallback sets the final state.
 */
package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.util.DateUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class VideoUploadCompletion implements UpCompletionHandler {
    final VideoUploader uploader;
    VideoUploadCompletion(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void complete(String s, ResponseInfo responseinfo, JSONObject jsonobject) {
        if (responseinfo.isOK()) {
            try {
                LogUtils.debug("upload", "mUploadManager complete");
                String s1 = jsonobject.getString("key");
                // Keys are compared with thumbnailKey and videoKey as they were set before the
                // put. A key that matches neither does nothing here.
                if (s1.equals(uploader.thumbnailKey)) {
                    //upload thumbnail
                    uploader.thumbnailKey = s1;
                    String thumbUrl = String.format("http://%s.%s/%s?%s", uploader.domainPrefix,uploader.domain,uploader.thumbnailKey,
                            DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
                    uploader.video.setVideoIconUrl(thumbUrl);
                    uploader.dbManager.removeEntry(uploader.video.getVideoId(), thumbUrl);
                    uploader.uploadVideo();
                } else if (s1.equals(uploader.videoKey)) {
                    uploader.videoKey = s1;
                    String s2 = jsonobject.getString("hash");
                    uploader.dbManager.addRecordWithTag(uploader.video.getVideoId(), uploader.videoKey,"");
                    uploader.saveLiveVideo(uploader.videoKey, s2,"");
                }
            } catch (Exception e) {
                // JSON parse errors and any exception thrown by the follow-up calls land here and
                // end the current upload.
                ToastUtils.showToast(uploader.context, "上传回复解析错误!", Toast.LENGTH_LONG);
                uploader.uploading = false;
            }
        } else if (responseinfo.isCancelled()) {
            // A put stopped through UploadCancelSignal arrives here. The video is marked PAUSE
            // only in memory, and the listener is told it paused.
            uploader.video.setShareType(UploadStatus.PAUSE.getCode());
            if (uploader.qiniuUploader != null)
                uploader.qiniuUploader.onPaused(uploader.video);
            uploader.uploading = false;
        } else {
            LogUtils.debug("upload", "upload error:" + responseinfo.error);
            ToastUtils.showToast(uploader.context, "上传文件失败!", Toast.LENGTH_LONG);
            LogUtils.debug("upload", "uploadVideoThumbnail onFail");
            uploader.uploading = false;
        }

    }
}
