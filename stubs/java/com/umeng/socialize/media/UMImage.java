package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng social SDK's share image (a resource or a URL); only kept with the share. */
public class UMImage implements UMediaObject {
    private String targetUrl;

    /**
     * Both constructors ignore their arguments, while the SDK keeps the image so it can be sent.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
