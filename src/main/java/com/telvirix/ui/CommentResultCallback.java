/*
 * Handles the reply to posting a comment. On success the input is cleared and the list reloads
 * from page 0 so the new comment shows. On failure the server message is toasted.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CommentResult;
import com.telvirix.util.ToastUtils;

class CommentResultCallback implements ResultCallback<CommentResult> {
    
    final GoddessStoryCommentActivity activity;

    CommentResultCallback(GoddessStoryCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(CommentResult result) {
        if (result.isSuccess()) {
            activity.commentLayout.clearInput();
            activity.pageIndex = 0;
            activity.loadComments();
        } else {
            ToastUtils.showToast(activity.context,
                    result.getMsg(activity.context), Toast.LENGTH_SHORT);
        }
        // Runs in both branches, so the send button stays disabled after every reply, just as
        // CommentSendClickListener left it.
        activity.commentLayout.setCommentBtnEnabled(false);
    }
    
}
