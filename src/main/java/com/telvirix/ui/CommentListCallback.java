/*
 * Applies a loaded page of comments to the story comment screen. Page 0 either replaces the list
 * or shows the empty placeholder, later pages are appended, and a failed load rolls back the page
 * index. A failure that is not a network error shows the server message as a short toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CommentResultList;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class CommentListCallback implements ResultCallback<CommentResultList> {
    
    final GoddessStoryCommentActivity activity;

    CommentListCallback(GoddessStoryCommentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(CommentResultList result) {
        // Ends the refresh before the result is examined, so it stops on failure too.
        activity.finishRefresh();
        // CommentRefreshListener raises pageIndex before loading, and this undoes it so the next
        // pull up asks for the same page again. For example, a failed page 2 leaves pageIndex at
        // 1, and the next pull up requests 2 again.
        if (!result.isSuccess() && activity.pageIndex > 0) {
            activity.pageIndex--;
        }
        if (result.isSuccess()) {
            // Holds only this page, not the whole list the adapter shows.
            activity.comments = (ArrayList) result.getResult_data();
            if (activity.pageIndex == 0) {
                if (result.isEmpty()) {
                    activity.listView.showEmptyPlaceholder();
                } else {
                    activity.adapter.setComments(null, activity.comments);
                }
            } else {
                activity.adapter.addComments(null, activity.comments);
            }
        } else if (result.isNetworkErr()) {
        } else {
            ToastUtils.showToast(activity.context, result.getMsg(activity.context),
                    Toast.LENGTH_SHORT);
        }
    }
    
}
