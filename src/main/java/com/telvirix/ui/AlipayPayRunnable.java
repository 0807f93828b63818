/*
 * Runs an Alipay payment for the given order string and posts the raw result string to the
 * activity's handler as message what=1. That is the case RechargePayHandler parses.
 */
package com.telvirix.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.telvirix.util.LogUtils;

class AlipayPayRunnable implements Runnable {

    final RechargeActivity activity;
    final String payInfo;

    AlipayPayRunnable(RechargeActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;

    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(payInfo);
        LogUtils.d("xx", "pay result=" + result);
        // The result goes through the handler rather than being used here, so it is processed on
        // the handler's own thread.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
