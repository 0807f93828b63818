/*
 * Reports video upload progress. Only callbacks for videoKey count, so thumbnail puts, which share
 * the same uploadOptions, are ignored. A fraction such as 0.427 is truncated to 42, then saved to
 * the database, set on the Video and passed to the listener.
 */
package com.telvirix.upload;

import com.qiniu.android.storage.UpProgressHandler;

class VideoProgressHandler implements UpProgressHandler {
    final VideoUploader uploader;
    VideoProgressHandler(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public void progress (String key, double percent){
        if(key.equals(uploader.videoKey)) {
            int process = (int)(percent*100);
            uploader.dbManager.setValue(uploader.video.getVideoId(),"" + process);
            uploader.video.setUploadProgress(process);
            if(uploader.qiniuUploader != null)
                uploader.qiniuUploader.onProgress(uploader.video);
        }
    }
}
