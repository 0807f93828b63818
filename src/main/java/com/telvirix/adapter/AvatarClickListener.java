/*
 * Opens the commenter's user center screen when a comment avatar is tapped, passing the comment's
 * uid and the comment adapter's context to AnotherUserCenterActivity.start.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.Comment;
import com.telvirix.ui.AnotherUserCenterActivity;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    AvatarClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String uid = comment.getUid();
        AnotherUserCenterActivity.start(adapter.context, uid);
    }
}
