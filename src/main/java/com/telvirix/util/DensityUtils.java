/*
 * Stateless static helpers for unit conversion from display metrics, whole-list height, video
 * duration and thumbnail, manifest meta-data, the soft keyboard and connectivity. Each call reads
 * the current metrics or system service afresh. Many public methods are plain aliases that
 * delegate to one implementation (dip2px, hideKeyboard, showKeyboard, isNetworkAvailable,
 * getVideoThumbnail), so a change to the target changes every alias.
 */
package com.telvirix.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;

/**
 * 尺寸换算、网络状态、软键盘、视频信息等常用工具
 */
public class DensityUtils {

    /** dp 转 px */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input. At
        // density 1.5, 10dp gives 15.0+0.5 → 15 and 11dp gives 16.5+0.5 → 17.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** px 转 sp */
    public static int px2sp(Context context, float px) {
        // Same rounding, dividing by scaledDensity: 42px at scaledDensity 3 gives 14.0+0.5 → 14.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** sp 转 px */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 列表全部展开时的高度（px） */
    public static int getListHeight(ListView listView) {
        // A list with no adapter counts as empty and has height 0.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row is inflated fresh (no convertView) and measured with spec 0, which is
            // UNSPECIFIED on both axes, so each row reports its unconstrained size.
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        // Dividers only sit between rows: three 40px rows with a 2px divider give 120 + 2×2 = 124.
        // max() keeps an empty list at 0 instead of minus one divider.
        return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }

    /** 秒数格式化为 mm:ss（超过一小时为 HH:mm:ss） */
    public static String formatTime(float seconds) {
        // Seconds become milliseconds, and any fraction below one millisecond is cut off by the
        // cast.
        return DateUtils.formatDuration((long) (seconds * 1000));
    }

    /** AndroidManifest 中 meta-data UMENG_APPKEY 的值 */
    public static String getUmengAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Null both when the app has no meta-data bundle and when it has no such key; an
            // unknown package also returns null.
            return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 视频时长（毫秒），读取失败为 0 */
    public static long getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration string goes through toLongSafe. A RuntimeException from setDataSource
            // or extraction makes the result 0.
            return StringUtils.toLongSafe(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release() runs on the success and failure paths alike, and its own exception is
            // swallowed so it cannot replace the returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** 视频封面图的本地路径 */
    public static String getVideoIconUrl(Context context, String videoPath) {
        return getVideoThumbnail(context, videoPath);
    }

    /** 生成视频缩略图并保存，返回图片路径；失败返回 null */
    public static String getVideoThumbnail(Context context, String videoPath) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            return null;
        }
        // The file is named after the video's file name plus .jpg in the app's files directory, so
        // two videos with the same name in different folders share one thumbnail file.
        return ImageUtils.saveBitmapToFile(context.getFilesDir(), new File(videoPath).getName() + ".jpg", bitmap);
    }

    /** 是否有 SD 卡 */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token still targets this activity's
        // window.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; every caller here checks for null before using it.
        return cm.getActiveNetworkInfo();
    }

    /** 是否有可用网络 */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 当前网络是否为移动网络 */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the network type is checked, not whether it is connected; isMobileConnected adds
        // that check.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isMobileConnected(Context context) {
        return isMobileNetwork(context) && isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
