/*
 * Handles the follow or unfollow reply for a row of FocusUserAdapter. On success, the returned
 * state string is stored in the User exactly as received, and its int value drives the button and
 * the label, with 1 or 4 meaning followed. On failure, the server's message is shown as a long
 * toast using the adapter's context.
 */
package com.telvirix.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.WithFousButton;
import com.telvirix.http.ResultCallback;

class FocusCallback implements ResultCallback<FocusStateResultList> {
		final FocusUserAdapter owner;
		final User user;
		final WithFousButton focusButton;
		final TextView flagText;

		FocusCallback(FocusUserAdapter _owner, User _user, WithFousButton _focusButton, TextView _flagText) {
			owner = _owner;
			user = _user;
			focusButton = _focusButton;
			flagText = _flagText;
		}

		@Override
		public void onResult(FocusStateResultList result) {
			if (result.isSuccess()) {
				String focusState = result.getResult_data().getFocus_state();
				user.setFocus_state(focusState);
				int stateVal = StringUtils.toIntSafe(focusState);
				focusButton.setState(stateVal);
				if (stateVal == 1 || stateVal == 4) {
					flagText.setText("已关注");
				} else {
					flagText.setText("关注");
				}
			} else {
				ToastUtils.showToast(owner.context, result.getMsg(owner.context), Toast.LENGTH_LONG);
			}
		}
	}
