/*
 * Sends the typed text as a comment on the activity's newsId, routing the reply to
 * commentPostCallback. The text is sent as a reply when CommentReplyClickListener has cached a
 * target comment.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.model.Comment;
import com.telvirix.util.DensityUtils;

class CommentSendClickListener implements View.OnClickListener {
    
    final GoddessStoryCommentActivity activity;
    
    CommentSendClickListener(GoddessStoryCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        Comment cacheComment = activity.commentLayout.getCacheComment();
        DensityUtils.hideSoftInput(v);
        // Disabled before the request so a second tap cannot send the same text twice, and
        // CommentResultCallback leaves it disabled.
        activity.commentLayout.setCommentBtnEnabled(false);
        if (cacheComment != null) {
            activity.mRequest.addComment("6", activity.newsId, activity.commentLayout
                    .getText().toString(), cacheComment.getComment_id(),
                    activity.commentPostCallback);
        } else {
            // With no cached target, "0" goes where the target's comment id would.
            activity.mRequest.addComment("6", activity.newsId, activity.commentLayout
                    .getText().toString(), "0", activity.commentPostCallback);
        }
    }
    
}
