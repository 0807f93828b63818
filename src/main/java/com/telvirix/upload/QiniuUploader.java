/*
 * Uploads one image file to Qiniu storage in two asynchronous steps. upload stores the path, key
 * and listener, then asks the API for a token through a TokenCallback. That callback fills
 * upToken, domain and domainPrefix and calls uploadFile, whose UploadCompletion builds the public
 * URL from the two domain fields. The instance fields hold only the latest request, so a second
 * upload started before the first finishes replaces the path, key and listener the first one
 * reads. context and apiService are static and set by the public constructor, which must run
 * before upload.
 */
package com.telvirix.upload;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telvirix.http.ApiClient;
import com.telvirix.util.DateUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.Md5Utils;
import com.telvirix.util.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.telvirix.config.AppConfig;

import java.io.File;
import java.util.UUID;

public class QiniuUploader {
    public interface UploadListener{
        void onSuccess(String key,String uri);
        void onFailure();
    }

    private static QiniuUploader instance;
    static Context context;

    private static ApiClient apiService;
    protected String upToken;
    protected String domain;
    protected String domainPrefix;
    private UploadManager uploadManager;
    private String filePath;
    private String key;

    UploadListener listener;

    /**
     * The prefix, the current time and a random UUID are joined and then hashed with MD5, so two
     * calls give different keys even within the same second.
     */
    public String generateImageKey(String prefix) {
        String s = String.format("%s_%s_%s.png", prefix,
                DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss"),
                UUID.randomUUID().toString());
        return Md5Utils.md5(s);
    }
    
    /**
     * 根据前缀和后缀来生成key
     */
    public String generateKey(String prefix, String suffix){
    	// Unlike generateImageKey this is deterministic: the same prefix and suffix always give
    	// the same key.
    	String s = String.format("%s_%s", prefix, suffix);
    	return Md5Utils.md5(s);
    }

    public QiniuUploader(Context contextIn, ApiClient apiService) {
        QiniuUploader.apiService = apiService;
        QiniuUploader.context = contextIn;
        uploadManager = new UploadManager(uploadConfig().build());
    }
    
    private QiniuUploader(){
    	uploadManager = new UploadManager(uploadConfig().build());
    }

    /**
     * Uploads go to AppConfig.uploadHost when it is set.
     */
    static Configuration.Builder uploadConfig() {
        Configuration.Builder builder = new Configuration.Builder();
        if (!TextUtils.isEmpty(AppConfig.uploadHost)) {
            builder.zone(new FixedZone(new String[]{AppConfig.uploadHost})).useHttps(false);
        }
        return builder;
    }

    public void upload(String filePath,String key,UploadListener listener){
        this.filePath = filePath;
        this.key = key;
        this.listener = listener;
        apiService.getImageUploadToken(this.key, new TokenCallback(this));
    }

    final void uploadFile() {
        final File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showToast(context, "文件不存在!", Toast.LENGTH_LONG);
            if (listener != null)
                listener.onFailure();
        } else {
            LogUtils.debug("xx", "upload key:" + key);
            uploadManager.put(file, key, upToken, new UploadCompletion(this), null);
        }
    }
}
