package com.alipay.sdk.app;

import android.app.Activity;

/** Stand-in for the Alipay SDK's pay task (billing is not available here): every order stays unpaid. */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * A fixed failure for every order, unlike the real SDK, which runs the payment.
     */
    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={订单支付失败};result={}";
    }
}
