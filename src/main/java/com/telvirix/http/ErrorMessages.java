package com.telvirix.http;

import android.content.Context;
import android.content.res.Resources;

public class ErrorMessages {
    public static final int SUCCESS_CODE = 1;
    public static final int PARSE_ERROR_CODE = 9999;
    /**
     * Used for failures where no HTTP status is available.
     */
    public static final int NETWORK_ERROR_CODE = 99999;

    /**
     * Looks up the string resource named "code_" plus the code, for example code_9999.
     */
    public static String getErrorMessage(Context context, int code) {
        String errorMessage = null;
        try {
            // String.format with no arguments throws if the text holds a format specifier that
            // needs one.
            errorMessage = String.format(context.getResources().getString(
                    context.getResources().getIdentifier("code_" + code, "string", context.getPackageName())));
        } catch (Resources.NotFoundException e) {
            // This also covers codes with no matching resource, since identifier 0 makes getString
            // throw.
            errorMessage = "unknown error";
        }
        return errorMessage;
    }

}
