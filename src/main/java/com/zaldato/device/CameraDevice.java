package com.zaldato.device;

import com.zaldato.utils.HttpAdmin;

/**
 * device utility class, for camera configuration
 */
public class CameraDevice {
    public static final String RTSP_PREFIX = "rtsp://";
    public static final String RTSP_PORT_SUFFIX = ":554";
    public static final String H264_PATH = "/h264";
    public static final String DEFAULT_PASSWORD = "12345678";
    private static final String LOG_TAG = "XPloreDevice";
    private static final boolean DEBUG_ENABLED = true;

    /**
     * Shared with StaModeTask, which resets it to false when it starts; cancel() sets it to true
     * so the task skips its remaining requests and its callback.
     */
    static boolean cancelled = false;

    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Read by StaModeTask on its own worker thread, so onResult runs on that thread rather than
     * the caller's.
     */
    static ResultCallback staCallback = null;

    /**
     * build corresponding RTSP URL from hostname.
     * @param host the device's hostname
     *
     * @return  the full RTSP URL, null if host is null
     */
    public static String buildRtspUrl(String host) {
        // A null host yields null instead of a URL that contains the text "null".
        if (host == null) {
            return null;
        }

        return RTSP_PREFIX + host + RTSP_PORT_SUFFIX + H264_PATH;
    }


    /**
     * set the callback which receives the STA mode setup result
     */
    public static void setStaCallback(ResultCallback callback) {
        staCallback = callback;
    }


    /**
     * Returns at once; each call starts a new thread, and the result comes only through
     * staCallback.
     */
    public static void setStaMode(String host, String ssid, String pwd, int auth, int resolution, int bitrate) {
        new Thread(new StaModeTask(host, ssid, pwd, auth, resolution, bitrate)).start();
    }

    /**
     * cancel all the http request
     */
    public static void cancel() {
        // The flag is set before disconnecting, so a task that wakes from a failed request sees
        // the cancel and stops.
        cancelled = true;
        HttpAdmin.disconnect();
    }


    /**
     * Inner class to define CGI related keyword
     */
    static public class CgiParams {
        public static final String HTTP_PREFIX = "http://";

        // info.cgi, takes resolution and bitrate settings
        public static final String INFO_CGI_PATH = "/info.cgi?";

        public static final String ROOT_PATH = "/";
        public static final String INFO_XML_PATH  = "/info.xml";

        public static final String REBOOT_CGI_PATH  = "/reboot.cgi";

        // AP mode wifi settings
        public static final String AP_WIFI_CGI_PATH = "/appwifiap.cgi?";
        // ap_wifi_enable  (0: off 1: on)
        public static final String AP_SWITCH_PARAM = "n_w_a_sw=";
        // ap_wifi_name
        public static final String AP_SSID_PARAM = "n_w_a_id=";
        // ap_wifi_key
        public static final String AP_PASSWORD_PARAM = "n_w_a_pw=";
        // ap_wifi_channel
        public static final String AP_CHANNEL_PARAM = "n_w_a_ch=";


        // STA mode wifi settings
        public static final String STA_WIFI_CGI_PATH = "/appwifista.cgi?";
        // sta_wifi_enable
        public static final String STA_SWITCH_PARAM = "n_w_s_sw=";
        // sta ssid
        public static final String STA_SSID_PARAM = "n_w_s_li=";
        // sta_encryption
        public static final String STA_AUTH_PARAM = "n_w_s_au=";
        // sta_key (connect key)
        public static final String STA_PASSWORD_PARAM = "n_w_s_pw=";
        // sta connect AP
        @Deprecated
        public static final String STA_CN_PARAM = "n_w_s_cn=";


        // sta_dhcp
        public static final String DHCP_PARAM = "n_w_dhcp=";
        // sta_ip   ip address
        public static final String IP_PARAM = "n_w_ip=";
        // sta_submask netmask
        public static final String SUBNET_PARAM = "n_w_sn=";
        // sta_gw  gateway
        public static final String GATEWAY_PARAM = "n_w_gw=";
        // dns0
        public static final String DNS0_PARAM = "n_w_dns0=";
        // dns1
        public static final String DNS1_PARAM = "n_w_dns1=";


        /**
         * The task accepts only levels 1 to BITRATE_LEVEL_COUNT, so level 0 is never sent.
         */
        public static final String CBR_BITRATE_PARAM = "cbrbitrate=";
        public static final int BITRATE_LEVEL_0 = 0;
        public static final int BITRATE_LEVEL_1 = 1;
        public static final int BITRATE_LEVEL_2 = 2;
        public static final int BITRATE_LEVEL_3 = 3;
        public static final int BITRATE_LEVEL_4 = 4;
        public static final int BITRATE_LEVEL_5 = 5;
        public static final int BITRATE_LEVEL_6 = 6;
        public static final int BITRATE_LEVEL_7 = 7;
        public static final int BITRATE_LEVEL_8 = 8;
        public static final int BITRATE_LEVEL_9 = 9;
        public static final int BITRATE_LEVEL_10 = 10;
        public static final int BITRATE_LEVEL_11 = 11;
        public static final int BITRATE_LEVEL_12 = 12;

        /**
         * Equal to the highest level rather than the number of levels, because the task's range
         * check uses <=.
         */
        public static final int BITRATE_LEVEL_COUNT = 12;


        public static final String RESOLUTION_PARAM = "resolution=";
        public static final int RESOLUTION_LEVEL_0 = 0;
        public static final int RESOLUTION_LEVEL_1 = 1;
        public static final int RESOLUTION_LEVEL_2 = 2;
        public static final int RESOLUTION_LEVEL_3 = 3;
        public static final int RESOLUTION_LEVEL_4 = 4;
        public static final int RESOLUTION_LEVEL_5 = 5;
        /**
         * The task sends only levels 1 to this value; 0 or anything above is skipped.
         */
        public static final int RESOLUTION_LEVEL_MAX = 5;

        // n_w_a_sw ap_wifi_enable  (0: off 1: on)
        public static final int WIFI_OFF   = 0x00;
        public static final int WIFI_ON    = 0x01;

        // n_w_dhcp   sta_dhcp
        public static final int DHCP_OFF   = 0x00;  // manually
        public static final int DHCP_ON    = 0x01;
        public static final int DHCP_AUTO  = 0x02;  // automatically

        // n_w_s_au   sta_encryption auth mode
        public static final int AUTH_OFF  = 0x00; // off
        public static final int AUTH_WEP  = 0x01; // WEP
        public static final int AUTH_WPA  = 0x02; // WPA
        public static final int AUTH_WPA2 = 0x03; // WPA2
        /**
         * The task sends only auth values below this one, so mixed mode and above are never sent
         * to the device.
         */
        public static final int AUTH_WPA_MIXED = 0x04; // WPA/WPA2 mixed
    }


}
