/*
 * Shows toasts from any thread by posting to a Handler on the main looper, and does nothing for a
 * null context. showToastByResId falls back to a fixed message when the resource id can't be
 * loaded, and both helpers end in showToast.
 */
package com.telvirix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
	static Toast toast;

	public static void showToast(final Context context, final String msg,final int duration) {
		if(context == null)
			return;
		new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, msg,duration));
	}
	
	public static void showToastByResId(Context context, final int code, final int duration) {
		if(context == null)
			return;

		String error;
		try {
			error = context.getString(code);
		} catch (Exception e) {
			LogUtils.error("showToast code " + code + " not found");
			LogUtils.error(e.getMessage());
			error = "未知错误";
		}

		showToast(context, error, duration);
	}

	public static void showNoNetworkToast(Context context) {
		showToast(context, "当前没有可用的网络连接", Toast.LENGTH_SHORT);
	}
}
