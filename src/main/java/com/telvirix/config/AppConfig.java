/*
 * Holds app-wide constants and server settings as static fields. Field initializers run first, in
 * order, so the hosts are built from the default domain. The static block may then replace the
 * domain and each host from a properties file, so changing only "domain" there leaves the hosts
 * unchanged.
 */
package com.telvirix.config;

import com.telvirix.DamiTVAPP;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PropertiesLoader;

import java.io.File;

public class AppConfig {
	
	public static final String userAgent = "exampleapp-app/android";
	
	public static final String prefsName = "user_pref";
	
	public static final int connectTimeout = 2000;

	public static final String playVideoKey = "3gcanplayvideo";

	public static String domain = "exampleapp.example";

	public static String apiHost = "http://api." + domain;

	public static String shareHost = "http://www."+ domain;
	
	public static String wapHost = "http://wap." + domain;
	
	public static String encryptKey = "YOUR_16_CHAR_KEY";

	/** Qiniu upload host (host:port); empty leaves the SDK to find its zone itself. */
	public static String uploadHost = "";
	
	static {
		// Overrides apply only when this check passes; otherwise every default stays.
		if (DensityUtils.hasSdcard()) {
			// An exception partway leaves earlier fields overridden and later ones at their
			// defaults.
			try {
				// Read from the app's own files folder, which no other app can write.
				String path = DamiTVAPP.getInstance().getFilesDir().getAbsolutePath() + File.separator + "telvirix.properties";
				
				// Each lookup reloads the file and passes the current value as the fallback.
				domain = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "domain", domain);
				
				apiHost = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "api_host", apiHost);
				
				shareHost = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "share_host", shareHost);
				
				wapHost = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "wap_host", wapHost);
				
				// The file must use this key name exactly as written.
				encryptKey = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "encryrt_key", encryptKey);

				uploadHost = PropertiesLoader.getProperty(PropertiesLoader.loadProperties(path), "upload_host", uploadHost);
				
				LogUtils.d("API_HOST = " + apiHost);
				LogUtils.d("SHARE_HOST = " + shareHost);
				LogUtils.d("WAP_HOST = " + wapHost);
			}
			catch (Exception e) {}
		}
	}

}
