/*
 * Sorts copies of the supported size lists and writes one preview size and one picture size into
 * the given parameters. The preview is the first size in ResolutionComparator order whose width
 * times height is at most screenPixels. The picture is the first size in AreaComparator order.
 */
package com.telvirix.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 相机参数：拍照用最大的尺寸，预览用不超过屏幕像素数的最大尺寸。
 */
public class CameraConfiguration {

    public void configure(Camera.Parameters parameters, int screenPixels) {
        List<Camera.Size> previews = new ArrayList<Camera.Size>(parameters.getSupportedPreviewSizes());
        Collections.sort(previews, new ResolutionComparator(this));
        // Fallback when no size fits; at least one supported preview size is expected.
        Camera.Size preview = previews.get(previews.size() - 1);
        for (Camera.Size size : previews) {
            if (size.width * size.height <= screenPixels) {
                preview = size;
                break;
            }
        }
        parameters.setPreviewSize(preview.width, preview.height);

        List<Camera.Size> pictures = new ArrayList<Camera.Size>(parameters.getSupportedPictureSizes());
        Collections.sort(pictures, new AreaComparator(this));
        parameters.setPictureSize(pictures.get(0).width, pictures.get(0).height);
    }
}
