/*
 * Adds nothing to WXCallbackActivity, so all of its behaviour comes from that base class.
 */
package com.telvirix.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
