/*
 * Continues QiniuUploader.upload once the image token arrives. It copies the token, domain and
 * domainPrefix onto the uploader before calling uploadFile, because uploadFile reads upToken and
 * UploadCompletion reads both domain fields. A failed reply shows the server message and reports
 * onFailure to the listener, and no file transfer starts.
 */
package com.telvirix.upload;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.QiNiuResult;
import com.telvirix.model.QiNiuToken;
import com.telvirix.util.ToastUtils;

class TokenCallback implements ResultCallback<QiNiuResult> {
    final QiniuUploader uploader;
    TokenCallback(QiniuUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void onResult(QiNiuResult qiniuresult) {
        if (qiniuresult.isSuccess()) {
            QiNiuToken qiniutoken = qiniuresult.getResult_data();
            uploader.upToken = qiniutoken.getUp_token();
            uploader.domain = qiniutoken.getDomain();
            uploader.domainPrefix = qiniutoken.getDomain_prefix();
            uploader.uploadFile();
            return;
        } else {
            ToastUtils.showToast(QiniuUploader.context, qiniuresult.getMsg(QiniuUploader.context), Toast.LENGTH_LONG);
            if (uploader.listener != null)
                uploader.listener.onFailure();
        }

    }
}
