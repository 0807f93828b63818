package com.telvirix.ui;

import android.widget.CompoundButton;

import com.telvirix.util.PreferencesUtils;

/**
 * "不再提示" in the mobile-data dialog: while checked, the dialog is not shown again.
 */
class MobileDataCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BasePlayerActivity.ConnectivityReceiver receiver;

    MobileDataCheckedListener(BasePlayerActivity.ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The stored value is the inverse of the box: checked sets show3gTips to false, and
        // unchecked turns the tips back on.
        PreferencesUtils.setShow3gTips(receiver.activity, !isChecked);
    }
}
