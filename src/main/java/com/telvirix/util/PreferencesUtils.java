/*
 * Persists app settings and a map of pending downloads in one private SharedPreferences file named
 * by PREFERENCES_KEY. Typed put methods write a single key and commit synchronously, returning
 * commit's success flag. Typed get methods fall back to null, -1 or false unless a default is
 * passed. The named settings are thin wrappers over the boolean pair, each with its own default.
 * Download ids are stored as a single Gson JSON string mapping a news id to a DownloadManager id.
 * putDownloadId and getDownloadId read and rewrite that string, and removeCompletedDownloads asks
 * DownloadManager for each id's status and keeps only unfinished entries.
 */
package com.telvirix.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PreferencesUtils {

	private static final String SHARE_PROTOCOL_KEY = "share_protocol";
	private static final String FIRST_REGISTER_KEY = "is_first_register";
	private static final String FIRST_LOGIN_KEY = "is_first_login";
	private static final String AUTO_UPLOAD_UNFINISHED_KEY = "auto_upload_unfinished_file";
	private static final String NOT_WIFI_ALLOW_UPLOAD_KEY = "not_wifi_allow_upload";
	private static final String FLOAT_VIEW_LOCATION_KEY = "float_view_location";
	/**
	 * Holds the JSON download map rather than a primitive; only the download methods read or write
	 * it.
	 */
	private static final String DOWNLOAD_KEY = "download";
	private static final String SHOW_3G_TIPS_KEY = "show_3g_tips";

	/**
	 * Every accessor opens this same file, so all keys share one namespace; reading a key with a
	 * getter of a different type makes SharedPreferences throw ClassCastException.
	 */
	private static final String PREFERENCES_KEY = "Acme_PreferencesUtils";
	private static final String SECRET_KEY_1 = "YOUR_SECRET_KEY_1";
	private static final String SECRET_KEY_2 = "YOUR_SECRET_KEY_2";

	// share protocol
	public static void setShareProtocol(Context context, boolean share) {
		putBooleanValue(context, SHARE_PROTOCOL_KEY, share);
	}

	public static boolean isShareProtocol(Context context) {
		// Reads true until a value has been stored.
		return getBooleanValueOrDefault(context, SHARE_PROTOCOL_KEY, true);
	}

	// not wifi allow upload
	public static boolean isNotWifiAllowUpload(Context context) {
		// Reads false until set, unlike most of the other settings here.
		return getBooleanValueOrDefault(context, NOT_WIFI_ALLOW_UPLOAD_KEY,
				false);
	}

	public static void setNotWifiAllowUpload(Context context, boolean allow) {
		putBooleanValue(context, NOT_WIFI_ALLOW_UPLOAD_KEY, allow);
	}

	// auto upload unfinished file
	public static boolean isAutoUploadUnfinishedFile(Context context) {
		return getBooleanValueOrDefault(context, AUTO_UPLOAD_UNFINISHED_KEY,
				true);
	}

	public static void setAutoUploadUnfinishedFile(Context context, boolean allow) {
		putBooleanValue(context, AUTO_UPLOAD_UNFINISHED_KEY, allow);
	}

	// first register
	public static void markFirstRegisterDone(Context context) {
		// Stores false rather than removing the key, so isFirstRegister, which defaults to true,
		// returns false from then on; no method in this class sets it back to true.
		putBooleanValue(context, FIRST_REGISTER_KEY, false);
	}

	public static boolean isFirstRegister(Context context) {
		return getBooleanValueOrDefault(context, FIRST_REGISTER_KEY, true);
	}

	// first login
	public static void markFirstLoginDone(Context context) {
		// Same pattern as markFirstRegisterDone: once written, isFirstLogin stays false.
		putBooleanValue(context, FIRST_LOGIN_KEY, false);
	}

	public static boolean isFirstLogin(Context context) {
		return getBooleanValueOrDefault(context, FIRST_LOGIN_KEY, true);
	}

	// float view location
	public static void setFloatViewLocation(Context context, boolean allow) {
		putBooleanValue(context, FLOAT_VIEW_LOCATION_KEY, allow);
	}

	public static boolean isFloatViewLocation(Context context) {
		// Reads false until a value has been stored.
		return getBooleanValueOrDefault(context, FLOAT_VIEW_LOCATION_KEY,
				false);
	}

	/**
	 * Read-modify-write of the whole JSON map: an existing entry for the same newsId is
	 * overwritten, so each news item tracks only its latest download; e.g. stored {"7":101} plus
	 * id 102 for news 7 becomes {"7":102}.
	 */
	public static void putDownloadId(Context context, long id, int newsId) {
		Gson gson = new Gson();
		// Before the first write the stored string is null, and Gson returns null for it, hence
		// the empty-map fallback below.
		Map<Integer, Long> map = gson.fromJson(
				getStringValue(context, DOWNLOAD_KEY),
				new DownloadMapTypeForPut().getType());
		if (null == map) {
			map = new HashMap<Integer, Long>();
		}
		map.put(newsId, id);
		String value = gson.toJson(map);
		putStringValue(context, DOWNLOAD_KEY, value);
	}

	/**
	 * Returns 0 when nothing is stored or newsId has no entry; otherwise the stored Long is
	 * unboxed to long.
	 */
	public static long getDownloadId(Context context, int newsId) {
		Gson gson = new Gson();
		Map<Integer, Long> map = gson.fromJson(
				getStringValue(context, DOWNLOAD_KEY),
				new DownloadMapTypeForGet().getType());
		if (null != map && map.containsKey(Integer.valueOf(newsId))) {
			return map.get(Integer.valueOf(newsId));
		}
		return 0;
	}

	/**
	 * Rebuilds the map from scratch, keeping only entries whose download still exists and is
	 * neither successful nor failed; e.g. {"7":101,"8":102}, with 101 running and 102 successful,
	 * is saved as {"7":101}.
	 */
	public static void removeCompletedDownloads(Context context) {
		DownloadManager dm = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Gson gson = new Gson();
		Map<Integer, Long> downloadingMap = gson.fromJson(
				getStringValue(context, DOWNLOAD_KEY),
				new DownloadMapTypeForFilter().getType());
		// Entries not copied here are dropped, including ids DownloadManager no longer knows and
		// any whose query threw.
		Map<Integer, Long> map = new HashMap<Integer, Long>();
		if (null != downloadingMap) {
			Iterator<Integer> itr = downloadingMap.keySet().iterator();
			while (itr.hasNext()) {
				// A fresh query per id filters to exactly that download, so at most one row is
				// expected.
				DownloadManager.Query query = new DownloadManager.Query();
				Integer newsId = itr.next();
				query.setFilterById(downloadingMap.get(newsId));
				Cursor c = null;
				try {
					c = dm.query(query);
					// An empty cursor means the download row is gone, so the entry is not carried
					// over.
					if (c.getCount() > 0) {
						// Moves the cursor from before the first row onto the first row before
						// reading its status.
						c.moveToNext();
						int status = c.getInt(c
								.getColumnIndex(DownloadManager.COLUMN_STATUS));
						switch (status) {
						case DownloadManager.STATUS_SUCCESSFUL:
						case DownloadManager.STATUS_FAILED:
							// nothing to do
							break;
						// Pending, running and paused downloads, and any other status, are kept
						// for a later pass.
						default:
							map.put(newsId, downloadingMap.get(newsId));
							break;
						}
					}
				} catch (Exception e) {
					// The failure is logged and the loop continues with the next id, so one bad
					// query does not stop the others.
					LogUtils.log(LogUtils.getStackTraceString(e));
				} finally {
					// Closes the cursor even when the query or the read throws.
					if (null != c) {
						c.close();
					}
				}
			}
		}
		// Always written back, even when nothing was stored, so an empty result saves the JSON
		// text {}.
		String value = gson.toJson(map);
		putStringValue(context, DOWNLOAD_KEY, value);
	}

	// show 3g tips
	public static void setShow3gTips(Context context, boolean show) {
		putBooleanValue(context, SHOW_3G_TIPS_KEY, show);
	}

	public static boolean isShow3gTips(Context context) {
		// Reads true until a value has been stored.
		return getBooleanValueOrDefault(context, SHOW_3G_TIPS_KEY, true);
	}

	public static String getPrimaryKey() {
		return SECRET_KEY_1;
	}

	public static String getSecondaryKey() {
		return SECRET_KEY_2;
	}

	public static String getBackupKey() {
		return SECRET_KEY_1;
	}

	// methods for preferences
	public static boolean putStringValue(Context context, String key,
			String value) {
		// commit writes to disk synchronously and returns whether it succeeded, so the calling
		// thread waits for the write; every put method below follows the same pattern.
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getStringValue(Context context, String key) {
		// Defaults to null, which the download methods rely on to detect an empty store.
		return getStringValueOrDefault(context, key, null);
	}

	public static String getStringValueOrDefault(Context context, String key,
			String defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		return sharedPref.getString(key, defaultValue);
	}

	public static boolean putIntValue(Context context, String key, int value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	public static int getIntValue(Context context, String key) {
		// Missing int, long and float keys read as -1 through these shortcuts, so a stored -1
		// cannot be told apart from an absent key.
		return getIntValueOrDefault(context, key, -1);
	}

	public static int getIntValueOrDefault(Context context, String key,
			int defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		return sharedPref.getInt(key, defaultValue);
	}

	public static boolean putLongValue(Context context, String key, long value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static long getLongValue(Context context, String key) {
		return getLongValueOrDefault(context, key, -1);
	}

	public static long getLongValueOrDefault(Context context, String key,
			long defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		return sharedPref.getLong(key, defaultValue);
	}

	public static boolean putFloatValue(Context context, String key,
			float value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}

	public static float getFloatValue(Context context, String key) {
		return getFloatValueOrDefault(context, key, -1);
	}

	public static float getFloatValueOrDefault(Context context, String key,
			float defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		return sharedPref.getFloat(key, defaultValue);
	}

	public static boolean putBooleanValue(Context context, String key,
			boolean value) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBooleanValue(Context context, String key) {
		// A missing boolean reads as false here; the named setting getters pass their own defaults
		// instead.
		return getBooleanValueOrDefault(context, key, false);
	}

	public static boolean getBooleanValueOrDefault(Context context, String key,
			boolean defaultValue) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				PREFERENCES_KEY, Context.MODE_PRIVATE);
		return sharedPref.getBoolean(key, defaultValue);
	}

}
