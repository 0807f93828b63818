/*
 * Converts between dp, sp and pixels with the application's display metrics, so results follow the
 * screen density, and for sp also the font scale.
 */
package com.telvirix.util;

import android.util.TypedValue;

import com.telvirix.DamiTVAPP;

public class DimenUtils {

    public static int dpToPx(int dp) {
        // The cast truncates, e.g. 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                DamiTVAPP.getInstance().getApplicationContext().getResources().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                DamiTVAPP.getInstance().getApplicationContext().getResources().getDisplayMetrics());
    }

    public static int dpToPxScaled(int dp) {
        final float scale = DamiTVAPP.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(float px) {
        final float scale = DamiTVAPP.getInstance().getApplicationContext().getResources().getDisplayMetrics().density;
        return (int)(px / scale + 0.5f);
    }
}
