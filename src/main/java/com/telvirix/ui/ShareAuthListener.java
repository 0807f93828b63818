/*
 * Listens to a third-party authorization started from the welcome screen. It keeps the social
 * service, platform and request code together. Once authorization completes, it stores the
 * returned openid on the activity and asks the same service for the platform's user info, passing
 * the result to a ShareDataListener that reads these fields back. Start, error and cancel only
 * show toasts, and errors are also logged.
 */
package com.telvirix.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.telvirix.util.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareAuthListener implements SocializeListeners.UMAuthListener {

    final WelcomeActivity activity;
    final UMSocialService service;
    final SHARE_MEDIA shareInfo;
    /**
     * Reused by ShareDataListener as the what of the message it sends to the login handler.
     */
    final int requestCode;

    ShareAuthListener(WelcomeActivity activity, UMSocialService service,
                      SHARE_MEDIA shareInfo, int requestCode) {
        this.activity = activity;
        this.service = service;
        this.shareInfo = shareInfo;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        Toast.makeText(activity.mContext, "授权开始", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(com.umeng.socialize.exception.SocializeException e, SHARE_MEDIA platform) {
        LogUtils.debug("xx", "onError code=" + e.getErrorCode() + ",msg =" + e.getMessage());
        Toast.makeText(activity.mContext, "授权错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        LogUtils.print("----------value : " + value.keySet());
        // Bundle.getString yields null when there is no openid entry, and that null is stored as
        // is.
        activity.openId = value.getString("openid");
        Toast.makeText(activity.mContext, "授权完成", Toast.LENGTH_SHORT).show();
        // 获取相关授权信息
        activity.showWaitDialog();
        // Passing this listener lets ShareDataListener reach the activity and requestCode; that
        // class closes the wait dialog itself only on failure.
        service.getPlatformInfo(activity.mContext, shareInfo, new ShareDataListener(ShareAuthListener.this));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity.mContext, "授权取消", Toast.LENGTH_SHORT).show();
    }
}
