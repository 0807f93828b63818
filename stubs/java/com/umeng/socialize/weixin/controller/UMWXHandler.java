package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for the Umeng social SDK's WeChat handler. Adding it keeps the WeChat app id, with which
 * the share service and WXCallbackActivity reach the served WeChat opensdk.
 */
public class UMWXHandler {
    private static String registeredAppId;
    private final String appId;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    /**
     * Ignored here: a share goes to Moments only when WEIXIN_CIRCLE is the platform chosen.
     */
    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
        registeredAppId = appId;
    }

    public static String getAppId() {
        return registeredAppId;
    }
}
