/*
 * Default checkbox listener that ignores the change and only logs a debug line saying none was
 * set.
 */
package com.telvirix.fragment;

import android.widget.CompoundButton;

import com.telvirix.util.LogUtils;

final class EmptyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LogUtils.debug("checkboxListener is empty");
    }
}
