/*
 * Loads java.util.Properties from a file and keeps the first result in one of two static slots.
 * After the first load, each loader returns its cached object for any path it accepts, even when
 * the path differs. A failed read is logged, and the empty or partly filled result is still
 * cached. getProperty returns the default when the set is null or empty.
 */
package com.telvirix.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesLoader {
	
	private static Properties cachedProperties;
	private static Properties cachedGlobalProperties;

	public static Properties loadProperties(String fullPath) {
		if (TextUtils.isEmpty(fullPath)) {
			return null;
		}
		File file = new File(fullPath);
		if (!file.exists()) {
			return null;
		}
		// The cache is consulted only after the path checks, so an empty or missing path returns
		// null even when properties are already cached.
		if (cachedProperties != null) {
			return cachedProperties;
		}
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(fullPath);
			props.load(in);
		} catch (Exception e) {
			LogUtils.e("getProperties[" + fullPath + "] failed. "
					+ e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		// Cached even when loading failed, so a bad first file leaves an empty or partial set for
		// all later calls.
		cachedProperties = props;
		return cachedProperties;
	}

	/**
	 * Unlike loadProperties, this skips the path checks, so a missing file logs an error and
	 * caches an empty set.
	 */
	public static Properties loadGlobalProperties(String fullPath) {
		if (cachedGlobalProperties != null) {
			return cachedGlobalProperties;
		}

		Properties props = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(fullPath);
			props.load(in);
		} catch (Exception e) {
			LogUtils.e("getProperties[" + fullPath + "] failed. "
					+ e.getMessage());
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		cachedGlobalProperties = props;
		return cachedGlobalProperties;
	}
	
	public static String getProperty(Properties props, String key,
			String defaultValue) {
		if (props == null || props.isEmpty()) {
			return defaultValue;
		}
		return props.getProperty(key, defaultValue);
	}
}
