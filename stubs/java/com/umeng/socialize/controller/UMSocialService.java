package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng social SDK's share and sign-in service (share and sign-in services can't be
 * had here). Sharing to WeChat hands on to the served WeChat opensdk; other platforms, or WeChat when
 * it is not installed, get the system share chooser; the listeners then hear status 200. Sign-in
 * completes with an openid derived from the device and platform and a plain profile.
 */
public class UMSocialService {
    /** Share panel labels, by SHARE_MEDIA ordinal. */
    private static final String[] LABELS = {"QQ", "QQ空间", "微信", "微信朋友圈", "新浪微博", "腾讯微博"};

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity = new SocializeEntity();
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<>(SHARE_MEDIA.class);
    private final List<SnsPostListener> listeners = new ArrayList<>();
    private String shareContent;

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(UMediaObject media) {
        if (media instanceof BaseShareContent) {
            contents.put(((BaseShareContent) media).getTargetPlatform(), (BaseShareContent) media);
        }
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void registerListener(SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(SnsPostListener listener) {
        listeners.remove(listener);
    }

    /**
     * Shows the share panel (the flag is not used here); the chosen platform is shared to and the
     * registered listeners are told.
     */
    public void openShare(final Activity activity, boolean flag) {
        final List<SHARE_MEDIA> platforms = new ArrayList<>(config.getPlatforms());
        String[] labels = new String[platforms.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = LABELS[platforms.get(i).ordinal()];
        }
        new AlertDialog.Builder(activity).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                share(activity, platforms.get(which), new ArrayList<>(listeners));
            }
        }).show();
    }

    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        share(context, platform, Collections.singletonList(listener));
    }

    private void share(Context context, SHARE_MEDIA platform, List<SnsPostListener> targets) {
        for (SnsPostListener listener : targets) {
            listener.onStart();
        }
        BaseShareContent content = contents.get(platform);
        String title = content != null ? content.getTitle() : null;
        String text = content != null && content.getShareContent() != null ? content.getShareContent() : shareContent;
        String url = content != null ? content.getTargetUrl() : null;
        boolean weixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        if (!weixin || !sendToWeixin(context, platform == SHARE_MEDIA.WEIXIN_CIRCLE, title, text, url)) {
            StringBuilder body = new StringBuilder();
            for (String part : new String[] {title, text, url}) {
                if (!TextUtils.isEmpty(part)) {
                    body.append(body.length() > 0 ? "\n" : "").append(part);
                }
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, body.toString());
            context.startActivity(Intent.createChooser(send, LABELS[platform.ordinal()]));
        }
        // Status 200 is sent as soon as the chooser or the WeChat hand-off has been started, so a
        // share the user backs out of still counts as done; the real SDK passes on the platform's
        // own result code.
        for (SnsPostListener listener : targets) {
            listener.onComplete(platform, 200, entity);
        }
    }

    /** Sends a web page message through the WeChat opensdk; false when WeChat did not take it. */
    private static boolean sendToWeixin(Context context, boolean circle, String title, String text, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, UMWXHandler.getAppId(), true);
        api.registerApp(UMWXHandler.getAppId());
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = circle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }

    /**
     * Completes at once without showing any authorization page, whereas the real SDK has the user
     * sign in on the platform first.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Bundle value = new Bundle();
        value.putString("openid", openId(context, platform));
        value.putString("uid", openId(context, platform));
        listener.onComplete(value, platform);
    }

    /** Completes with status 200 and the profile keys of the QQ/Sina style and of the WeChat style. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
        listener.onStart();
        String openId = openId(context, platform);
        String nick = LABELS[platform.ordinal()] + "用户" + openId.substring(0, 6);
        Map<String, Object> info = new HashMap<>();
        info.put("openid", openId);
        info.put("uid", openId);
        info.put("screen_name", nick);
        info.put("nickname", nick);
        info.put("gender", "男");
        info.put("sex", "1");
        info.put("profile_image_url", "");
        info.put("headimgurl", "");
        listener.onComplete(200, info);
    }

    /** Stable per device and platform. */
    private static String openId(Context context, SHARE_MEDIA platform) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return UUID.nameUUIDFromBytes((androidId + ":" + platform.name()).getBytes())
                .toString().replace("-", "").toUpperCase(Locale.US);
    }
}
