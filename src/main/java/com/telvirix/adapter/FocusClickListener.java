/*
 * Row click handler for FocusUserAdapter. It reads the row's follow button and label from the tags
 * that getView stores on the clicked container, keyed by their view ids, and then calls
 * toggleFocus with them.
 */
package com.telvirix.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.view.WithFousButton;

class FocusClickListener implements View.OnClickListener {
		final FocusUserAdapter owner;
		final User user;

		FocusClickListener(FocusUserAdapter _owner, User _user) {
			owner = _owner;
			user = _user;
		}

		public void onClick(View v) {
			WithFousButton focusButton = (WithFousButton) v.getTag(R.id.with_fous_bt);
			TextView flagText = (TextView) v.getTag(R.id.tv_fous_flag);
			owner.toggleFocus(focusButton, flagText, user, owner.focusService);
		}
	}
