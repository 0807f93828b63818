package com.umeng.socialize.bean;

/** Stand-in for the Umeng social SDK's platform enum (the SDK is not served by any registry). */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT
}
