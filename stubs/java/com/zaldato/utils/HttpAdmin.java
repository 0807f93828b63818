package com.zaldato.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the camera SDK's HTTP helper that sends CGI commands to a Wi-Fi camera: a GET with
 * short timeouts. The second argument of fetchUrl is not used.
 */
public class HttpAdmin {
    private static HttpURLConnection connection;

    /** True when the camera answered 200. */
    public static boolean fetchUrl(String url, boolean flag) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            connection = conn;
            return conn.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            connection = null;
        }
    }

    /** Aborts the request in flight, if any. */
    public static void disconnect() {
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
