package com.telvirix.http.rs;

import com.telvirix.model.Comment;

/**
 * 评论信息
 */
public class CommentResult extends Result<Comment> {
}
