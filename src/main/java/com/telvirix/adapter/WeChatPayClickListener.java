/*
 * Starts WXPayEntryActivity; the user center adapter's context must be an Activity, because it is
 * cast to one before the call.
 */
package com.telvirix.adapter;

import android.app.Activity;
import android.view.View;

import com.telvirix.wxapi.WXPayEntryActivity;

class WeChatPayClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;

    WeChatPayClickListener(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        WXPayEntryActivity.start((Activity) adapter.context);
    }
}
