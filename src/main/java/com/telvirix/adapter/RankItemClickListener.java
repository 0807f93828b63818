/*
 * Opens a profile when a RankAdapter avatar is tapped. If the session says the stored user's id
 * belongs to the signed-in user, the own-profile screen starts; otherwise the other-user screen
 * starts with this User, both using the adapter's context.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MyUserCenterActivity;

class RankItemClickListener implements View.OnClickListener {
    final RankAdapter adapter;
    final User user;

    RankItemClickListener(final RankAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        final String uid = user.getUid();
        if (SessionController.getInstance(adapter.context).isCurrentUserId(uid)) {
            MyUserCenterActivity.start(adapter.context);
        } else {
            AnotherUserCenterActivity.start(adapter.context, user);
        }
    }
}
