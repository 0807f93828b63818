/*
 * startPreview opens the camera with the chosen facing, configures its sizes for the screen, and
 * starts the preview once the SurfaceView's surface exists. surfaceCreated repeats that start if a
 * camera was opened earlier. switchCamera flips the facing and reopens the camera, and
 * releaseCamera gives it up. takePicture hands the JPEG to onPictureTaken, which writes it to the
 * cache directory, restarts the preview and passes the file's Uri to the callback.
 */
package com.telvirix.camera;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvirix.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照界面的相机：在 SurfaceView 上预览，切换前后摄像头、手电筒，拍下的照片存成文件后交给回调。
 */
public class CameraHelper implements SurfaceHolder.Callback, Camera.PictureCallback {

    public interface CameraPictureCallback {
        void onPictureTaken(Uri uri);
    }

    private final Context context;
    private final SurfaceView surfaceView;
    private final CameraPictureCallback callback;
    private final CameraConfiguration configuration = new CameraConfiguration();
    private Camera camera;
    /** 默认前置摄像头，与拍照界面的初始状态一致 */
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private boolean surfaceReady;

    public CameraHelper(Context context, SurfaceView surfaceView, CameraPictureCallback callback) {
        this.context = context;
        this.surfaceView = surfaceView;
        this.callback = callback;
        surfaceView.getHolder().addCallback(this);
    }

    public void startPreview() {
        if (camera == null) {
            // Stays 0 when no camera has the wanted facing, so camera 0 is opened instead.
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    cameraId = i;
                    break;
                }
            }
            camera = Camera.open(cameraId);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Camera.Parameters parameters = camera.getParameters();
            // The screen's pixel count bounds the preview size; a 1080x1920 display, for example,
            // passes 2073600.
            configuration.configure(parameters, dm.widthPixels * dm.heightPixels);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
        }
        // Before the surface exists the camera is only opened; surfaceCreated calls back into this
        // method to start the preview.
        if (surfaceReady) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            } catch (IOException e) {
                LogUtils.error("camera", "startPreview failed: " + e);
            }
        }
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets the next startPreview open a camera again; setFlashLight and
            // takePicture do nothing while it is null.
            camera = null;
        }
    }

    public void switchCamera() {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        releaseCamera();
        startPreview();
    }

    public void setFlashLight(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, this);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // Every shot uses the same file name, so each picture overwrites the previous one.
        File file = new File(context.getCacheDir(), "camera_picture.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            LogUtils.error("camera", "save picture failed: " + e);
            // A failed write skips both the preview restart and the callback.
            return;
        }
        // 拍照后预览停止，重新开始以便继续拍
        cam.startPreview();
        callback.onPictureTaken(Uri.fromFile(file));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
