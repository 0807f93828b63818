/*
 * Orders camera sizes by pixel area, from largest to smallest; equal areas compare as equal.
 */
package com.telvirix.camera;

import android.hardware.Camera;

import java.util.Comparator;

class AreaComparator implements Comparator{
    final CameraConfiguration configuration;

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareArea((Camera.Size)obj, (Camera.Size)obj1);
    }

    AreaComparator(CameraConfiguration cameraconfiguration)
    {
        configuration = cameraconfiguration;
    }

    public int compareArea(Camera.Size size, Camera.Size size1)
    {
        // Example: 1920x1080 against 1280x720 returns -1, so the larger size sorts first.
        int i = size.height * size.width;
        int j = size1.height * size1.width;
        if(j < i)
            return -1;
        return j <= i ? 0 : 1;
    }
}
