/*
 * Runtime Type for Map<Integer, Long>, used when PreferencesUtils looks up a download id.
 */
package com.telvirix.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class DownloadMapTypeForGet extends
		TypeToken<Map<Integer, Long>> {
}
