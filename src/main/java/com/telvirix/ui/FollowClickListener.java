/*
 * Click handler that shows the wait dialog and sends a cancelFollow request for the profile's
 * user. The server's answer goes to the callback given at construction.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.http.ResultCallback;

class FollowClickListener implements View.OnClickListener {

    final AnotherUserCenterActivity activity;
    final ResultCallback callback;

    FollowClickListener(AnotherUserCenterActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.showWaitDialog();
        // Nothing in this class hides the dialog again.
        activity.mRequest.cancelFollow(activity.user.getUid(), callback);
    }
}
