/*
 * Groups download-manager permission name strings in a nested class so callers can refer to them
 * as constants.
 */
package com.telvirix;

//common permission
public final class PermissionHolder {

    public static final class DownloadPermissions {
        public static final String ACCESS_DOWNLOAD_MANAGER = "com.mozillaonline.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.mozillaonline.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.mozillaonline.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
