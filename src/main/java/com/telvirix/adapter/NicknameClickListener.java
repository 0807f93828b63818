/*
 * Same action as the avatar listener on comment rows: tapping a commenter's nickname opens
 * AnotherUserCenterActivity for that comment's uid, using the comment adapter's context.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.Comment;
import com.telvirix.ui.AnotherUserCenterActivity;

class NicknameClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final Comment comment;

    NicknameClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        String uid = comment.getUid();
        AnotherUserCenterActivity.start(adapter.context, uid);
    }
}
