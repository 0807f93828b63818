/*
 * Queues a URL with the platform DownloadManager as an APK saved in the public Downloads folder,
 * and reads back a download's status by its id. It also registers and unregisters a receiver for
 * the download-complete broadcast. The id returned by startDownload is the key that
 * queryDownloadStatus filters on. Callers must pass the same receiver instance to unregister that
 * they passed to register.
 */
package com.telvirix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import android.app.DownloadManager;

/**
 * DownloadManager here is the platform download service, fetched from the context on each
 * call.
 */
public class DownloadHelper {
	private static final String TAG = DownloadHelper.class.getSimpleName();

	/**
	 * A plain holder whose fields startDownload reads directly, so a null title or URL is allowed
	 * here and is handled there.
	 */
	public static class DownloadInfo {
		/** 下载的标题 */
	    private String title;

	    /** 下载的描述 */
	    private String content;

	    /** 下载的链接*/
		private String url;

		public DownloadInfo(String title, String content, String url) {
			super();
			this.title = title;
			this.content = content;
			this.url = url;
		}

		@Override
		public String toString() {
			return "DownloadInfo [title=" + title + ", content="
					+ content + ", url=" + url + "]";
		}
	}

	/**
	 * 调用该方法，将任务放入下载器队列中进行下载
	 * @param downloadInfo
	 * @return id，下载链接为空时返回-1
	 */
	public static long startDownload(Context context, DownloadInfo downloadInfo)
			throws IllegalArgumentException {
		LogUtils.log(TAG, "---------downloadInfo : " + downloadInfo.toString());
		long id = -1;
		// An empty or null URL skips the toast and the enqueue, and -1 is returned.
		if (!TextUtils.isEmpty(downloadInfo.url)) {
			ToastUtils.showToast(context, "开始下载", Toast.LENGTH_LONG);
			DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadInfo.url));

            // A null title falls back to a default title, while an empty one is passed through as
            // it is.
            request.setTitle(downloadInfo.title == null ? "正在下载" : downloadInfo.title);

            // The file name is guessed from the URL, with the APK MIME type as the hint for the
            // extension. The request's MIME type is set to the same value.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    URLUtil.guessFileName(downloadInfo.url, null, "application/vnd.android.package-archive"));
            request.setMimeType("application/vnd.android.package-archive");
            // The id returned by enqueue is what queryDownloadStatus later filters on.
            id = downloadManager.enqueue(request);
		}
		return id;
	}
	
	/**
	 * 查询下载器中某个下载项目的下载状态
	 * 
	 * @param downLoadId
	 *            下载项目的唯一标识
	 * @return 下载状态
	 */
	public static int queryDownloadStatus(Context context, long downLoadId) {
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = null;
		// 0 is returned when no row matches the id or the query throws SQLiteException. It is not
		// one of DownloadManager's STATUS_* values.
		int result = 0;
		try {
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downLoadId);
			cursor = downloadManager.query(query);
			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				// Reads the "status" column, which holds a DownloadManager STATUS_* constant such
				// as STATUS_SUCCESSFUL.
				result = cursor.getInt(cursor
						.getColumnIndex("status"));
			}
		} catch (SQLiteException exc) {
			LogUtils.logError(LogUtils.getStackTrace(exc));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	/**
	 * 注册下载完成回调
	 */
	public static void registerDownloadReceiver(Context mContext, BroadcastReceiver mCompleteReceiver) {
		IntentFilter filter = new IntentFilter(
				"android.intent.action.DOWNLOAD_COMPLETE");
		// Until unregisterDownloadReceiver is called with this same receiver, the context keeps
		// delivering completion broadcasts to it.
		mContext.registerReceiver(mCompleteReceiver, filter);
	}
	
	/** 解除注册下载完成接收器 */
	public static void unregisterDownloadReceiver(Context mContext, BroadcastReceiver mCompleteReceiver) {
		mContext.unregisterReceiver(mCompleteReceiver);
	}
}
