/*
 * Default cancel listener that does nothing but log a debug line when clicked.
 */
package com.telvirix.fragment;

import android.view.View;

import com.telvirix.util.LogUtils;

final class EmptyCancelClickListener implements View.OnClickListener {
    public void onClick(View view) {
        LogUtils.debug("cancelListener is empty");
    }
}
