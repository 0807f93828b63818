/*
 * Click handler for one anchor cell. It keeps that cell's follow button, label and user, and on
 * click hands them, together with the adapter's focusService, to FocusAnchorAdapter.toggleFocus.
 */
package com.telvirix.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvirix.model.User;
import com.telvirix.view.WithFousButton;

/**
 * 焦点加载监听器
 */
class AnchorClickListener implements View.OnClickListener {
	final FocusAnchorAdapter owner;
	final WithFousButton focusButton;
	final TextView flagText;
	final User user;

	AnchorClickListener(FocusAnchorAdapter _owner, WithFousButton _focusButton, TextView _flagText, User _user) {
		owner = _owner;
		focusButton = _focusButton;
		flagText = _flagText;
		user = _user;
	}

	public void onClick(View v) {
		owner.toggleFocus(focusButton, flagText, user, owner.focusService);
	}
}
