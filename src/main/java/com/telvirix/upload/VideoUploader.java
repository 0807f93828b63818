/*
 * Background thread that uploads queued videos one at a time. Every two seconds run checks the
 * network and, if no upload is running, takes the latest video from DbManager and calls
 * startUpload. The upload is a chain of asynchronous callbacks that share this object's fields: an
 * optional thumbnail token and put, then the video token, the resumable video put and
 * saveLiveVideo. The uploading flag is set in startUpload and cleared by the last or failing
 * callback, which keeps the loop from starting a second video.
 */
package com.telvirix.upload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvirix.SessionController;
import com.telvirix.db.DbManager;
import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.model.Video;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.Md5Utils;
import com.telvirix.util.ToastUtils;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.IOException;
import java.util.UUID;

public class VideoUploader extends Thread {
    /**
     * stopped ends run only when the thread is interrupted during its sleep. stopUploading sets it
     * before calling interrupt so the catch sees it.
     */
    private boolean stopped = false;
    public void stopUploading() {
        stopped = true;
        interrupt();
    }
    public static interface VideoUploadListener{
        public void onProgress(Video video);
        public void onPaused(Video video);
        public void onFinished(Video video);
    }

    DbManager dbManager;
    Context context;
    private String tag;
    private ApiClient apiService;
    private User currentUser;
    VideoUploadListener qiniuUploader;
    boolean uploading = false;
    /**
     * Read by UploadCancelSignal during a put. It is set by cancelUpload and reset only when run
     * starts the next video.
     */
    boolean cancelled;
    public Video video;

    String thumbnailKey;
    String videoKey;

    UploadManager uploadManager;
    UploadOptions uploadOptions;

    protected String domain;
    protected String domainPrefix;
    private static final String TAG = "upload";

    public VideoUploader(Context context, ApiClient apiService,String tag) {
        this.context = context;
        this.tag = tag;
        this.dbManager = DbManager.getInstance();
        this.apiService = apiService;
        currentUser = SessionController.getInstance(context).getUser();

        try {
            // The FileRecorder in the app's files directory keeps per-file upload progress under
            // keys from ReversedPathKeyGenerator, so an interrupted video put can resume.
            uploadManager = new UploadManager(QiniuUploader.uploadConfig().recorder(new FileRecorder(this.context.getFilesDir() + "/QiniuAndroid"),new ReversedPathKeyGenerator(VideoUploader.this)).build());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One options object serves both the thumbnail and video puts, with no extra params, no
        // MIME type and CRC checking off.
        uploadOptions = new UploadOptions(null, null, false, new VideoProgressHandler(VideoUploader.this), new UploadCancelSignal(VideoUploader.this));

    }

    public void setUploader(VideoUploadListener uploader){
        qiniuUploader = uploader;
    }

    @Override
    public void run() {
        //启动线程，找到需要开始上传的
        while (true) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (stopped) {
                    return;
                }
            }

            LogUtils.debug(TAG, "run");
            boolean isAvailable = isNetworkAvailable();
            // With no network the toast repeats on every pass, about every two seconds, until a
            // connection returns.
            if (!isAvailable) {
                ToastUtils.showToast(context, "请检查你的网络", Toast.LENGTH_LONG);
                continue;
            }

            if(!uploading){
                video = dbManager.getLatestVideo();
                if (video != null) {
                    LogUtils.debug(TAG, "run uploading:" + uploading);
                    cancelled = false;
                    startUpload();
                }
            }
        }
    }

    public void startUpload() {
        uploading = true;
        LogUtils.debug(TAG, "startUpload");
        String thumbUrl = video.getVideoIconUrl();

        // A thumbnail path that does not start with "http" is a local file and must be uploaded
        // first so its URL can go with the video data. An empty path skips this step.
        if (!TextUtils.isEmpty(thumbUrl) && !thumbUrl.startsWith("http")) { //本地缩略图需要先上传
            LogUtils.debug(TAG, "uploadVideoThumbnail");
            uploadThumbnail();
        } else {
            // A video that already has a Qiniu key skips the file transfer, and only the save
            // request is sent again, with its stored persistent id.
            if (TextUtils.isEmpty(video.getQnKeyForVideo()))
                uploadVideo();
            else
                saveLiveVideo(video.getQnKeyForVideo(), "", video.getQnPersistentID());

        }
    }

    private void uploadThumbnail() {
        dbManager.updateCount(video.getVideoId(), UploadStatus.STARTUPLOADING.getCode());
        thumbnailKey = Md5Utils.md5(UUID.randomUUID().toString());

        apiService.getImageUploadToken(thumbnailKey, new ThumbnailUploadCallback(VideoUploader.this));
    }

    UpCompletionHandler videoCompletion = new VideoUploadCompletion(VideoUploader.this);



    final void uploadVideo() {
        LogUtils.debug(TAG, "uploadVideo");
        // The video id doubles as the storage key, which is how VideoProgressHandler and
        // VideoUploadCompletion recognise the video put.
        videoKey = video.getVideoId();
        apiService.getVideoUploadToken(videoKey, new ChunkUploadCallback(VideoUploader.this));
    }

    final void uploadVideoFile(String token, String key) {
        LogUtils.debug(TAG, "upload");
        uploadManager.put(video.getVideoUrl(), key, token, videoCompletion, uploadOptions);
    }

    final void saveLiveVideo(String key, String hash, String persist_id) {
        apiService.saveVideoData(key, persist_id, video.getVideoTitle(), String.valueOf(video.getVideoDuration()),
                video.getVideoIconUrl(), String.valueOf(video.getVideoSize()), "1", tag, new LiveVideoCallback(VideoUploader.this));
    }

    public boolean isNetworkAvailable() {
        if (context == null)
            return false;

        boolean available = DensityUtils.isWifiConnected(context)
                || DensityUtils.isMobileConnected(context);
        return available;
    }

    public void cancelUpload() {
        // Only raises the flag. The put stops when UploadManager next polls UploadCancelSignal,
        // and VideoUploadCompletion then marks the video paused.
        cancelled = true;
    }


}
