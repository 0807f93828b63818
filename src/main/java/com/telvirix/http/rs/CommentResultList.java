package com.telvirix.http.rs;

import com.telvirix.model.Comment;

import java.util.ArrayList;

/**
 * 获取评论列表
 */
public class CommentResultList extends Result<ArrayList<Comment>> {
}
