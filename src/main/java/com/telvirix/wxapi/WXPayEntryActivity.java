/*
 * Recharge screen that also receives WeChat payment results. On creation and on each new intent it
 * passes the intent to wxApi, inherited from RechargeActivity, which calls back onResp. onResp
 * logs the result and shows a toast for success, cancel or failure. On a general failure it also
 * opens the recharge result screen for the current order.
 */
package com.telvirix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.pay.RechargeResultActivity;
import com.telvirix.R;
import com.telvirix.ui.RechargeActivity;
import com.telvirix.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends RechargeActivity implements IWXAPIEventHandler {

    /**
     * Passed as the last argument to RechargeResultActivity.startForResult when a payment fails.
     */
    private static final int PAY_RESULT_FROM = 1;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, WXPayEntryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before that intent is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode + ",errMsg=" + resp.errStr);
        // Responses of any other type are ignored, as are error codes other than the three listed
        // below.
        if (resp.getType() == 5) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToastByResId(this, R.string.wx_pay_successful, Toast.LENGTH_SHORT);
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToastByResId(this, R.string.wx_pay_cancel, Toast.LENGTH_SHORT);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showToastByResId(this, R.string.wx_pay_failed, Toast.LENGTH_SHORT);
                    RechargeResultActivity.startForResult(this, 0, currentOrder, PAY_RESULT_FROM);
                    break;
                default:
                    break;
            }
        }
    }
}
