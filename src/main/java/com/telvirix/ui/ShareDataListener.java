/*
 * Receives the platform user info requested after authorization. It forwards the info to the
 * welcome screen's login handler as a message whose obj is the info map and whose what is the
 * original request code.
 */
package com.telvirix.ui;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.telvirix.util.LogUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

class ShareDataListener implements SocializeListeners.UMDataListener {

    final ShareAuthListener authListener;

    ShareDataListener(ShareAuthListener authListener) {
        this.authListener = authListener;
    }

    @Override
    public void onStart() {
        Toast.makeText(authListener.activity.mContext, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        // Only status 200 with a non-null map goes forward; anything else is logged and closes the
        // wait dialog.
        if (status == 200 && info != null) {
            LogUtils.print("---------info : " + info.toString());
            Message message = new Message();
            message.obj = info;
            message.what = authListener.requestCode;
            // The wait dialog is not closed here on success; only the failure branch hides it.
            authListener.activity.loginHandler.sendMessage(message);
            Log.d("TestData", info.toString());
        } else {
            Log.d("TestData", "发生错误：" + status);
            authListener.activity.hideWaitDialog();
        }
    }
}
