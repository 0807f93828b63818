package com.zaldato.ipcamera;

import android.hardware.Camera;

import java.util.List;

/**
 * Stand-in for the camera SDK's camera table, read once from the platform's cameras. A camera type
 * is the facing: 0 back, 1 front. Each camera's capture size is its preview size closest in area
 * to 640x480.
 */
@SuppressWarnings("deprecation")
public class IPCameraInfo {
    private static IPCameraInfo instance;
    private final int[] ids = {-1, -1};
    private final IPCameraSize[] sizes = new IPCameraSize[2];

    private IPCameraInfo() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing > 1 || ids[info.facing] >= 0) {
                continue;
            }
            ids[info.facing] = id;
            try {
                Camera camera = Camera.open(id);
                List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
                camera.release();
                for (Camera.Size size : previewSizes) {
                    IPCameraSize best = sizes[info.facing];
                    if (best == null || Math.abs(size.width * size.height - 640 * 480)
                            < Math.abs(best.width * best.height - 640 * 480)) {
                        sizes[info.facing] = new IPCameraSize(size.width, size.height);
                    }
                }
            } catch (RuntimeException e) {
                // The camera is busy or refused; its size stays unknown.
            }
        }
    }

    public static synchronized IPCameraInfo getInstance() {
        if (instance == null) {
            instance = new IPCameraInfo();
        }
        return instance;
    }

    public boolean supportCamera(int type) {
        return getCameraID(type) >= 0;
    }

    /** The platform camera id of the type, or -1. */
    public int getCameraID(int type) {
        return type == 0 || type == 1 ? ids[type] : -1;
    }

    public IPCameraSize getCameraSize(int type) {
        return type == 0 || type == 1 ? sizes[type] : null;
    }
}
