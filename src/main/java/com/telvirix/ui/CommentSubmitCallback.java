/*
 * Completes a comment post on the video page. Success enables the send button, clears the input
 * and reloads the comments. Failure shows the result message and leaves the typed text in place.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CommentResult;
import com.telvirix.util.ToastUtils;

class CommentSubmitCallback implements ResultCallback<CommentResult> {

    final PlayVideoActivity activity;

    CommentSubmitCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommentResult rs) {

        if (rs.isSuccess()) {
            // Only the success path enables the button here.
            activity.sendButton.setEnabled(true);
            activity.chatInput.setText("");
            activity.loadComments();
        } else {
            ToastUtils.showToast(activity.mContext, rs.getResult_mag(), Toast.LENGTH_LONG);
        }
    }
}
