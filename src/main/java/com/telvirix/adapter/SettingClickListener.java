/*
 * Opens the settings screen from the user center list, starting SettingActivity with the user
 * center adapter's context.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;

    SettingClickListener(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SettingActivity.start(adapter.context);
    }
}
