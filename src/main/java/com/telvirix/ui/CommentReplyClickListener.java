/*
 * Turns a tap on a comment into a reply draft. The comment tagged on the tapped view under
 * R.id.content becomes the cached reply target, and the input hint names its author.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.R;
import com.telvirix.model.Comment;
import com.telvirix.util.ViewUtils;

class CommentReplyClickListener implements View.OnClickListener {
    
    final GoddessStoryCommentActivity activity;
    
    CommentReplyClickListener(GoddessStoryCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Clears the input first so text typed for an earlier target is not sent as this reply.
        activity.commentLayout.clearInput();
        activity.selectedComment = (Comment) ViewUtils.getTag(v, R.id.content);
        if (activity.selectedComment != null) {
            // CommentSendClickListener reads this cached comment to choose which comment id the
            // new one replies to.
            activity.commentLayout.setCacheComment(activity.selectedComment);
            activity.commentLayout
                    .setHint("回复@" + activity.selectedComment.getNick() + ":");
        }
    }
    
}
