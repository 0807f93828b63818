/*
 * Thin wrappers over Log.println. Each public logging method fixes a priority and a tag, using TAG
 * when only a message is given, and passes everything through the private println. Many names are
 * aliases with identical behaviour, so the level comes from the method group and not the name
 * alone: d, debug, logDebug, log, logTag, print and printTag all log at DEBUG. The three
 * stack-trace methods return Log.getStackTraceString's text unchanged.
 */
package com.telvirix.util;

import android.util.Log;

/**
 * 日志工具，输出到 android.util.Log。单参数的方法使用默认 TAG。
 */
public class LogUtils {

    private static final String TAG = "telvirix";

    private static void println(int priority, String tag, String msg) {
        // Log rejects a null message, and callers pass e.getMessage().
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void debug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void logTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void print(String msg) {
        println(Log.DEBUG, TAG, msg);
    }

    public static void printTag(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void info(String msg) {
        println(Log.INFO, TAG, msg);
    }

    public static void info(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    /**
     * The event name is used as the log tag, at INFO.
     */
    public static void logEvent(String event, String msg) {
        println(Log.INFO, event, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg);
    }

    public static void warn(String msg) {
        println(Log.WARN, TAG, msg);
    }

    public static void e(String msg) {
        println(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void error(String msg) {
        println(Log.ERROR, TAG, msg);
    }

    public static void error(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logError(String msg) {
        println(Log.ERROR, TAG, msg);
    }

    public static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String getStackTrace(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static String formatThrowable(Throwable tr) {
        return Log.getStackTraceString(tr);
    }
}
