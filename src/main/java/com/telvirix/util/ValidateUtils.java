/*
 * Checks input strings against regular expressions, compiling each pattern anew on every call.
 */
package com.telvirix.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Regular-expression checks for user input.
 */
public class ValidateUtils {

    public static boolean isPhoneNumber(String str)
    {
        if (TextUtils.isEmpty(str)) return false;
        // Exactly eleven digits, the first of which is 1.
        Pattern pattern = Pattern.compile("^1\\d{10}$");
        return pattern.matcher(str).matches();
    }

    public static boolean isValidName(String str)
    {
        if (TextUtils.isEmpty(str)) return false;
        // ASCII letters, digits, CJK characters from U+4E00 to U+9FA5, hyphen and underscore, with
        // at least one character.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9\u4e00-\u9fa5-_]+$");
        return pattern.matcher(str).matches();
    }

    public static boolean isAsciiText(String str) {
        // Letters, digits and the listed punctuation only; a space makes the check fail, so "Hi,
        // you" is rejected.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9.,?!;:'\"]+$");
        return pattern.matcher(str).matches();
    }

    public static boolean isChineseText(String str)
    {
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]+$");
        return pattern.matcher(str).matches();
    }

    public static boolean containsSpace(String str)
    {
        // Only the plain space character counts; tabs and other whitespace are not found.
        Pattern pattern = Pattern.compile(" ");
        return pattern.matcher(str).find();
    }

}
