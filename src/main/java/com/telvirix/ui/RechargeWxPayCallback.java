/*
 * Starts a WeChat payment from prepay data issued by the server. The wait dialog closes first. On
 * success the returned fields are copied into a PayReq and sent through the activity's wxApi. A
 * network error shows the no-network string; other failures show the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.WxPayInfoResult;
import com.telvirix.model.WXPayInfo;
import com.telvirix.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

class RechargeWxPayCallback implements ResultCallback<WxPayInfoResult> {

    final RechargeActivity activity;

    RechargeWxPayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(WxPayInfoResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            // 调用支付
            WXPayInfo payInfo = result.getResult_data();
            PayReq req = new PayReq();
            req.appId = payInfo.getAppid();
            req.partnerId = payInfo.getPartnerid();
            req.prepayId = payInfo.getPrepayid();
            req.sign = payInfo.getSign();
            req.nonceStr = payInfo.getNoncestr();
            req.timeStamp = payInfo.getTimestamp();
            // packageValue is a fixed literal; every other request field is copied unchanged from
            // the server's pay info.
            req.packageValue = "Sign=WXPay";
            activity.wxApi.sendReq(req);
        }else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(activity.mContext,
                    R.string.not_active_network, Toast.LENGTH_SHORT);
        }else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_SHORT);
        }
    }

}
