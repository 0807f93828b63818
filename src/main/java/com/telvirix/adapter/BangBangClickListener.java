/*
 * Click handler from the user center list that opens DaMiBangBangActivity with the user center
 * adapter's context; it holds no other state.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.DaMiBangBangActivity;

class BangBangClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;

    BangBangClickListener(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        DaMiBangBangActivity.start(adapter.context);
    }
}
