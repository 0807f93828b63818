/*
 * Shows a loaded comment list. Success builds a new CommentAdapter from the returned comments and
 * sets it on the recycler view, replacing any previous adapter. Failure shows the server message
 * and keeps the current list.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CommentResultList;
import com.telvirix.model.Comment;
import com.telvirix.recycleradapter.CommentAdapter;
import com.telvirix.util.ToastUtils;

import java.util.List;

class VideoCommentListCallback implements ResultCallback<CommentResultList> {

    final PlayVideoActivity activity;

    VideoCommentListCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CommentResultList rs) {
        if (rs.isSuccess()) {
            List<Comment> comments = rs.getResult_data();
            // A new adapter is built for each load, so the list is always replaced and never
            // appended to.
            CommentAdapter commentAdapter = new CommentAdapter(comments);
            activity.recyclerView.setAdapter(commentAdapter);
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }

    }
}
