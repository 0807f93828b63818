/*
 * Turns a captured camera picture into a file and opens the publish screen on it. The bitmap is
 * loaded from the URI, saved under a fixed name in the app's files directory, and that path is
 * passed on.
 */
package com.telvirix.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import com.telvirix.camera.CameraHelper;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;

import java.io.File;

class PictureTakenListener implements CameraHelper.CameraPictureCallback {

    final TakePictureUploadActivity activity;

    PictureTakenListener(TakePictureUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Uri uri) {
        try {
            Bitmap image = ImageUtils.loadBitmapFromUri(activity, uri);
            // Because the name is fixed, each capture overwrites the previous temporary image.
            ImageUtils.saveBitmapToFile(activity.getFilesDir(), "temp_.png", image);
            String imagePath = activity.getFilesDir() + File.separator + "temp_.png";
            PublishImageActivity.start(activity.mContext, imagePath);
        } catch (Exception e) {
            LogUtils.error("xx", "获取图片失败");
        }
    }
}
