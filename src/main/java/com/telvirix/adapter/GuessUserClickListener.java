/*
 * Click handler for a user in GuessYouLikeAdapter. If the uid belongs to the logged-in session
 * user, it opens the user's own center; otherwise it opens the other user's center with that User.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MyUserCenterActivity;

class GuessUserClickListener implements View.OnClickListener {
		final GuessYouLikeAdapter owner;
		final User user;

		GuessUserClickListener(GuessYouLikeAdapter _owner, User _user) {
			owner = _owner;
			user = _user;
		}

		public void onClick(View v) {
			String uid = user.getUid();
			if (SessionController.getInstance((Context) owner.context).isCurrentUserId(uid)) {
				MyUserCenterActivity.start(owner.context);
			} else {
				AnotherUserCenterActivity.start(owner.context, user);
			}
		}
	}
