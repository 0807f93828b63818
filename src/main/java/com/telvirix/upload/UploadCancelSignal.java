/*
 * Lets the Qiniu UploadManager poll for cancellation during a video put. It returns
 * VideoUploader.cancelled, which cancelUpload sets and run clears before each new upload.
 */
package com.telvirix.upload;

import com.telvirix.util.LogUtils;
import com.qiniu.android.storage.UpCancellationSignal;

class UploadCancelSignal implements UpCancellationSignal {
    final VideoUploader uploader;
     UploadCancelSignal(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public boolean isCancelled (){
        LogUtils.debug("upload", "isCancelled:" + uploader.cancelled);
        return uploader.cancelled;
    }
}
