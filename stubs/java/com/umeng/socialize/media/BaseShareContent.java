package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the Umeng social SDK's share content base: what one platform is sent. */
public abstract class BaseShareContent implements UMediaObject {
    private final SHARE_MEDIA platform;
    private String title;
    private String targetUrl;
    private String shareContent;
    private UMImage shareImage;

    protected BaseShareContent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * The image is only stored: no share here ever sends it, while the SDK sends it with the
     * share.
     */
    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
