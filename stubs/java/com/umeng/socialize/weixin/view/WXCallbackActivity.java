package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Stand-in for the Umeng social SDK's WeChat callback screen: hands WeChat's intent to the served
 * opensdk and closes once WeChat's request or answer has been taken.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, UMWXHandler.getAppId(), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * WeChat's answer reaches no share listener here, unlike in the SDK.
     */
    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
