package com.umeng.message;

import android.content.Context;

/** Plain stand-in for the Umeng push SDK's registrar: there is no push service, so no device token. */
public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
