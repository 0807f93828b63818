/*
 * Confirm-button handler for the unfollow dialog of FocusUserAdapter. A click asks the service to
 * stop following the user's uid and passes the reply to the stored callback, which toggleFocus
 * supplies as a FocusCallback.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.http.ApiClient;
import com.telvirix.http.ResultCallback;
import com.telvirix.model.User;

class UnfocusClickListener implements View.OnClickListener {
		final FocusUserAdapter owner;
		final ApiClient service;
		final User user;
		final ResultCallback callback;

		UnfocusClickListener(FocusUserAdapter _owner, ApiClient _service, User _user, ResultCallback _callback) {
			owner = _owner;
			service = _service;
			user = _user;
			callback = _callback;
		}

		public void onClick(View v) {
			service.cancelFollow(user.getUid(), callback);
		}
	}
