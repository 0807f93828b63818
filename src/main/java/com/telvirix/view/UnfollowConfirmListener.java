/*
 * The confirm action of the unfollow prompt. It sends a cancel-follow request for the dialog's
 * user. The reply goes to the callback the dialog supplied, so the dialog's focus state and button
 * update the same way as after a follow.
 */
package com.telvirix.view;

import android.view.View;

import com.telvirix.http.ResultCallback;

class UnfollowConfirmListener implements View.OnClickListener {
    final AnchorInfoDialog dialog;
    final ResultCallback callback;

    UnfollowConfirmListener(AnchorInfoDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override public void onClick(View v) {
        // The user is read when the button is tapped, not when the prompt is built.
        dialog.httpRequester.cancelFollow(dialog.user.getUid(), callback);
    }
}
