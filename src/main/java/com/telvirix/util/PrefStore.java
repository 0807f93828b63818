/*
 * Wraps two private SharedPreferences files, both reached through an application context captured
 * when the class is first initialized. The global-config file holds the live-stream and gift-list
 * strings; the other file holds int values under caller-chosen keys. String getters return "" and
 * getInt returns -1 when a key is absent. Each setter opens an editor, writes one value and
 * commits it before returning.
 */
package com.telvirix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvirix.DamiTVAPP;

public class PrefStore {
	
	public static final String SP_NAME_UP = "upSp";
	public static final String SP_NAME_GLOBAL_CONFIG = "globalConfig";
	
	public static final String KEY_LIVE_IMG_URL = "liveImgUrl";
	public static final String KEY_LIVE_IMG_TITLE = "liveImgTitle";
	public static final String KEY_LIVE_URL = "liveUrl";
	public static final String KEY_LIVE_SHARED_URL = "liveSharedUrl";
	public static final String KEY_GIFT_LIST = "giftList";
	
	/**
	 * Read once at class initialization and never refreshed, so every accessor works through
	 * whatever getInstance returned at that moment.
	 */
	private static Context appContext = DamiTVAPP.getInstance();
	
	public static SharedPreferences getUpPreferences() {
		// The file is reopened by name on each call; MODE_PRIVATE limits access to this app.
		return appContext.getSharedPreferences(SP_NAME_UP, Context.MODE_PRIVATE);
	}
	
	public static SharedPreferences getGlobalConfigPreferences() {
		return appContext.getSharedPreferences(SP_NAME_GLOBAL_CONFIG, Context.MODE_PRIVATE);
	}
	
	public static String getLiveImgUrl() {
		return getGlobalConfigPreferences().getString(KEY_LIVE_IMG_URL, "");
	}
	
	public static void setLiveImgUrl(String url) {
		SharedPreferences.Editor editor = getGlobalConfigPreferences().edit();
		editor.putString(KEY_LIVE_IMG_URL, url);
		// commit writes synchronously on the calling thread; its boolean success result is ignored
		// here and in the other setters.
		editor.commit();
	}
	
	public static String getLiveImgTitle() {
		return getGlobalConfigPreferences().getString(KEY_LIVE_IMG_TITLE, "");
	}
	
	public static void setLiveImgTitle(String text) {
		SharedPreferences.Editor editor = getGlobalConfigPreferences().edit();
		editor.putString(KEY_LIVE_IMG_TITLE, text);
		editor.commit();
	}
	
	public static String getLiveUrl() {
		return getGlobalConfigPreferences().getString(KEY_LIVE_URL, "");
	}
	
	public static void setLiveUrl(String url) {
		SharedPreferences.Editor editor = getGlobalConfigPreferences().edit();
		editor.putString(KEY_LIVE_URL, url);
		editor.commit();
	}
	
	public static String getLiveSharedUrl() {
		return getGlobalConfigPreferences().getString(KEY_LIVE_SHARED_URL, "");
	}
	
	public static void setLiveSharedUrl(String url) {
		SharedPreferences.Editor editor = getGlobalConfigPreferences().edit();
		editor.putString(KEY_LIVE_SHARED_URL, url);
		editor.commit();
	}
	
	public static String getGiftList() {
		return getGlobalConfigPreferences().getString(KEY_GIFT_LIST, "");
	}
	
	public static void setGiftList(String giftList) {
		SharedPreferences.Editor editor = getGlobalConfigPreferences().edit();
		editor.putString(KEY_GIFT_LIST, giftList);
		editor.commit();
	}
	
	/**
	 * Int values go to the "upSp" file, not the global-config file used by the string accessors.
	 */
	public static void setInt(String key, int value) {
		SharedPreferences.Editor editor = getUpPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getInt(String key) {
		// -1 is the absent default, so a stored -1 cannot be told apart from a missing key.
		return getUpPreferences().getInt(key, -1);
	}
	
}
