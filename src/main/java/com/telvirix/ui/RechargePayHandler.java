/*
 * Turns payment results posted to the recharge screen into user feedback. For message what=1,
 * PayResult is built from the raw result string and its status is read. Status 9000 closes the
 * screen with RESULT_OK, 8000 opens RechargeResultActivity with currentOrder, and any other status
 * shows a failure toast. Message what=2 shows its object as a check result; all other codes are
 * ignored.
 */
package com.telvirix.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.pay.RechargeResultActivity;
import com.telvirix.model.PayResult;

class RechargePayHandler extends Handler {

    final RechargeActivity activity;

    RechargePayHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);

                payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that the activity which started this
                    // screen receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {

                    RechargeResultActivity.start(activity,0, activity.currentOrder);

                } else {
                    // 其他值判断为支付失败
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                }
                break;
            }
            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            default:
                break;
        }
    }
}
