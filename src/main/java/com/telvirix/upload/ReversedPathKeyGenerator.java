/*
 * Names the resume record that FileRecorder keeps for a put: the upload key, then "_._", then the
 * file's absolute path reversed. For example, "k" with "/a/b" gives "k_._b/a/".
 */
package com.telvirix.upload;

import com.qiniu.android.storage.KeyGenerator;

import java.io.File;

class ReversedPathKeyGenerator implements KeyGenerator{
    final VideoUploader uploader;
    ReversedPathKeyGenerator(VideoUploader qiniuv5uploader) {
        uploader = qiniuv5uploader;
    }

    @Override
    public String gen(String s, File key) {
        return s + "_._" + new StringBuffer(key.getAbsolutePath()).reverse();
    }
}
