/*
 * Fixed build-time constants naming the package, the release build type, the channel and the
 * version, with debug switched off.
 */
package com.telvirix;

public final class AppBuildConfig {
    public final static String PACKAGE_NAME = "com.telvirix";
    public final static String BUILD_TYPE = "release";
    public final static String CHANNEL = "tencent";
    public final static int VERSION_CODE = 2016053002;
    public final static String VERSION_NAME = "1.2";
    public final static boolean DEBUG = false;


}
