package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.util.DateUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompletion implements UpCompletionHandler {
    final QiniuUploader uploader;
     UploadCompletion(QiniuUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void complete(String s, ResponseInfo responseinfo, JSONObject jsonobject) {
        if (responseinfo.isOK()) {
            try {
                String realKey = jsonobject.getString("key");
                // The returned URL gets a yyyyMMddHHmmss query suffix, so re-uploads under the
                // same key load as different URLs.
                String realPath = String.format("http://%s.%s/%s?%s", uploader.domainPrefix,uploader.domain,realKey,
                        DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"));
                // Parsing errors from a missing "key" land in the catch below and report onFailure
                // instead.
                if(uploader.listener != null)
                    uploader.listener.onSuccess(realKey,realPath);
            } catch (Exception e) {
                ToastUtils.showToast(QiniuUploader.context, "上传回复解析错误!", Toast.LENGTH_LONG);
                if(uploader.listener != null){
                    uploader.listener.onFailure();
                }
            }
        }  else {
            LogUtils.debug("upload", "upload error:" + responseinfo.error);
            ToastUtils.showToast(QiniuUploader.context, "上传文件失败!", Toast.LENGTH_LONG);
            if(uploader.listener != null){
                uploader.listener.onFailure();
            }
            return;
        }

    }
}
