/*
 * Holder for a comment row that looks up the commenter's round avatar and the comment text once,
 * so binding code can set them without searching the view again.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.view.CircleImageView;

/**
 * 评论视图持有者
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    public CircleImageView commentUserHead;
    public TextView commentInfo;
    public CommentViewHolder(View itemView) {
        super(itemView);
        commentUserHead = (CircleImageView) itemView.findViewById(R.id.iv_user_head);
        commentInfo = (TextView) itemView.findViewById(R.id.tv_comment_info);

    }

}
