/*
 * Formats byte counts, durations and transfer speeds as readable text, and computes SHA-1 digests.
 * Sizes and speeds are printed with two decimals in the default locale, so the decimal separator
 * follows the device language.
 */
package com.telvirix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FormatUtils {

    /**
     * Binary units, each 1024 times the last; the terabyte value is widened to long because 1024^4
     * overflows an int.
     */
    private static final int BYTES_PER_KB = 1024;
    private static final int BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    private static final int BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;
    private static final long BYTES_PER_TB = (long) BYTES_PER_GB * BYTES_PER_KB;

    private static final int MILLIS_PER_SECOND = 1000;
    private static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

    public static String formatFileSize(long bytes) {
        StringBuilder sb = new StringBuilder();
        // Each upper bound stays in the smaller unit, e.g. exactly 1048576 bytes prints as
        // "1024.00 KB", not "1.00 MB".
        if (bytes < BYTES_PER_KB) {
            sb.append(formatRatio(bytes, 1)).append(" B");
        } else if (bytes <= BYTES_PER_MB) {
            sb.append(formatRatio(bytes, BYTES_PER_KB)).append(" KB");
        } else if (bytes <= BYTES_PER_GB) {
            sb.append(formatRatio(bytes, BYTES_PER_MB)).append(" MB");
        } else if (bytes <= BYTES_PER_TB) {
            sb.append(formatRatio(bytes, BYTES_PER_GB)).append(" GB");
        } else {
            sb.append(formatRatio(bytes, BYTES_PER_TB)).append(" TB");
        }
        return sb.toString();
    }

    /**
     * Splits the duration into hours, minutes, seconds and milliseconds and skips any of h, m or s
     * that is zero. For example, 3723004 ms gives "1h 2m 3s 4ms ", with a trailing space, and
     * 3600004 ms gives "1h 4ms ".
     */
    public static String formatDuration(long millis) {
        StringBuilder sb = new StringBuilder();
        if (millis / MILLIS_PER_HOUR > 0) {
            sb.append(millis / MILLIS_PER_HOUR).append("h").append(" ");
            millis -= (millis / MILLIS_PER_HOUR) * MILLIS_PER_HOUR;
        }
        if (millis / MILLIS_PER_MINUTE > 0) {
            sb.append(millis / MILLIS_PER_MINUTE).append("m").append(" ");
            millis -= (millis / MILLIS_PER_MINUTE) * MILLIS_PER_MINUTE;
        }
        if (millis / MILLIS_PER_SECOND > 0) {
            sb.append(millis / MILLIS_PER_SECOND).append("s").append(" ");
            millis -= (millis / MILLIS_PER_SECOND) * MILLIS_PER_SECOND;
        }
        sb.append(millis).append("ms").append(" ");

        return sb.toString();
    }

    public static String formatRatio(long numerator, long denominator) {
        return String.format(Locale.getDefault(), "%.2f", (numerator * 1.0) / denominator);
    }

    /**
     * Computes KB/s from bytes and milliseconds and switches to MB/s above 1024 KB/s; e.g. 2097152
     * bytes in 1000 ms is 2048 KB/s, printed as "2.00 MB/s".
     */
    public static String formatSpeed(double bytes, double millis) {
        double speed = bytes * 1000 / millis / 1024;
        String result = String.format(Locale.getDefault(), "%.2f KB/s", speed);
        if ((int) speed > 1024) {
            result = String.format(Locale.getDefault(), "%.2f MB/s", speed / 1024);
        }
        return result;
    }

    /**
     * Returns the raw 20-byte SHA-1 digest of the UTF-8 bytes of inStr, not a hex string.
     */
    public static byte[] sha1(String inStr) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = null;
        byte[] result = null;
        byte[] inStrBytes = inStr.getBytes("utf-8");
        md = MessageDigest.getInstance("sha1");
        result = md.digest(inStrBytes);
        return result;
    }
}
