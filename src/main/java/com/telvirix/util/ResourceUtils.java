/*
 * Static shortcuts that read strings, string arrays, dimensions, drawables and colors through the
 * application singleton's resources. They let code without its own Context reach resources, which
 * then follow the application's configuration.
 */
package com.telvirix.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.telvirix.DamiTVAPP;

public class ResourceUtils {

    public static Context getAppContext()
    {
        return DamiTVAPP.getInstance();
    }

    public static Resources getResources2() {
        return getAppContext().getResources();
    }

    public static String getString2(int id) {
        return getResources2().getString(id);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        // formatArgs fill the placeholders of the string resource, in the manner of String.format.
        return getResources2().getString(id, formatArgs);
    }

    public static String[] getStringArray2(int id)
    {
        return getResources2().getStringArray(id);
    }

    public static int getDimensionPixelSize(int id) {
        // getDimension returns a float and the cast truncates, e.g. 10.7 px becomes 10.
        return (int)getResources2().getDimension(id);
    }

    public static Drawable getDrawable2(int id) {
        return getResources2().getDrawable(id);
    }

    public static int getColor2(int id) {
        return getResources2().getColor(id);
    }

    public static ColorStateList getColorStateList2(int id) {
        return getResources2().getColorStateList(id);
    }
}
