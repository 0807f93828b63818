/*
 * Opens a profile screen when a RecommendAnchorAdapter row is tapped. The session is asked whether
 * the row's user id is the signed-in user's; a match opens the own-profile screen, and any other
 * id opens the other-user screen for this User.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.ui.AnotherUserCenterActivity;
import com.telvirix.ui.MyUserCenterActivity;

class AnchorItemClickListener implements View.OnClickListener {
    final RecommendAnchorAdapter adapter;
    final User user;

    AnchorItemClickListener(final RecommendAnchorAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        final String uid = user.getUid();
        if (SessionController.getInstance(adapter.activity).isCurrentUserId(uid)) {
            MyUserCenterActivity.start(adapter.activity);
        } else {
            AnotherUserCenterActivity.start(adapter.activity, user);
        }
    }
}
