/*
 * Orders camera sizes by pixel area, from largest to smallest; sizes with the same area compare as
 * equal.
 */
package com.telvirix.camera;

import android.hardware.Camera;

import java.util.Comparator;

class ResolutionComparator implements Comparator{
    final CameraConfiguration configuration;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareArea((Camera.Size)obj, (Camera.Size)obj1);
    }

    ResolutionComparator(CameraConfiguration cameraconfiguration)
    {
        configuration = cameraconfiguration;
    }

    public int compareArea(Camera.Size size, Camera.Size size1)
    {
        // Example: 640x480 against 800x600 returns 1, so 800x600 sorts ahead of it.
        int i = size.height * size.width;
        int j = size1.height * size1.width;
        if(j < i)
            return -1;
        return j <= i ? 0 : 1;
    }
}
