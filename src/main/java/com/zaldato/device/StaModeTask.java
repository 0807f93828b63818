/*
 * Configures a camera for station mode on its own thread by sending one HTTP GET per setting, in
 * this order: network name, key, auth mode, resolution, bitrate, then the switch that turns
 * station mode on. A failed name, key or auth request skips every later request. The static
 * CameraDevice.cancelled flag is checked before each step, and the result goes to
 * CameraDevice.staCallback unless the run was cancelled.
 */
package com.zaldato.device;

import android.net.Uri;
import android.util.Log;
import com.zaldato.device.CameraDevice.CgiParams;
import com.zaldato.utils.HttpAdmin;

final class StaModeTask implements Runnable {
    private static final String LOG_TAG = "XPloreDevice";

    final String host;
    final String ssid;
    final String password;
    final int auth;
    final int resolution;
    final int bitrate;

    /**
     * Only stores the values; no request is made until run executes on a thread.
     */
    StaModeTask(String host, String ssid, String password, int auth, int resolution, int bitrate) {
        this.host = host;
        this.ssid = ssid;
        this.password = password;
        this.auth = auth;
        this.resolution = resolution;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        // the password itself is kept out of the log
        Log.d(LOG_TAG, "setStaMode host:" + host + ", ssid:" + ssid + ", pwd:" + (password == null ? null : "***")
                + ", auth:" + auth + ", resolution:" + resolution + ", bitrate:" + bitrate);
        // Clears any earlier cancel so a new run can proceed; CameraDevice.cancel can set it again
        // while the requests are in flight.
        CameraDevice.cancelled = false;

        boolean successFlag = true;
        // A null or empty network name skips this request and leaves successFlag true, so the
        // following steps still run.
        if (!CameraDevice.cancelled && ssid!=null && !ssid.isEmpty() ) {
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.STA_WIFI_CGI_PATH
                    + CgiParams.STA_SSID_PARAM + Uri.encode(ssid);
            successFlag = HttpAdmin.fetchUrl(url, false);
        }
        Log.d(LOG_TAG, "set STA ssid, success:" + successFlag);

        if (successFlag && !CameraDevice.cancelled && password!=null && !password.isEmpty() ) {
            // set the connect key
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.STA_WIFI_CGI_PATH
                    + CgiParams.STA_PASSWORD_PARAM + Uri.encode(password);
            successFlag = HttpAdmin.fetchUrl(url, false);
        }
        Log.d(LOG_TAG, "set STA pwd, success:" + successFlag);

        // Only values below AUTH_WPA_MIXED are sent, so 0 to 3 go out, while 4 or higher is
        // skipped without failing the run.
        if (successFlag && !CameraDevice.cancelled && auth < CgiParams.AUTH_WPA_MIXED) {
            // set the auth mode
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.STA_WIFI_CGI_PATH
                    + CgiParams.STA_AUTH_PARAM + auth;
            successFlag = HttpAdmin.fetchUrl(url, false);
        }
        Log.d(LOG_TAG, "set STA auth, success:" + successFlag);


        // The results of the resolution and bitrate requests are not stored, so their failure
        // neither stops the switch request nor changes the reported result; a level of 0 is never
        // sent.
        if (successFlag && (!CameraDevice.cancelled) && resolution>0 && resolution<=CgiParams.RESOLUTION_LEVEL_MAX) {
            // set the resolution
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.INFO_CGI_PATH
                    + CgiParams.RESOLUTION_PARAM + resolution;
            HttpAdmin.fetchUrl(url, false);
        }

        if (successFlag && (!CameraDevice.cancelled) && bitrate>0 && bitrate<=CgiParams.BITRATE_LEVEL_COUNT) {
            // set the bitrate
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.INFO_CGI_PATH
                    + CgiParams.CBR_BITRATE_PARAM + bitrate;
            HttpAdmin.fetchUrl(url, false);

        }

        if (successFlag && (!CameraDevice.cancelled)) {
            // send the STA switch value 1
            String url = CgiParams.HTTP_PREFIX + host + CgiParams.STA_WIFI_CGI_PATH
                    + CgiParams.STA_SWITCH_PARAM + CgiParams.WIFI_ON;
            HttpAdmin.fetchUrl(url, false);
        }

        Log.d(LOG_TAG, "set STA status, success:" + successFlag);
        // A cancelled run reports nothing, so the callback fires at most once per run and only
        // when the run finished uncancelled.
        if ((!CameraDevice.cancelled) && CameraDevice.staCallback!=null) {
            CameraDevice.staCallback.onResult(successFlag);
        }
    }

}
