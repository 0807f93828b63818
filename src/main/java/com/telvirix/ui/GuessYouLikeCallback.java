/*
 * Applies a page of guess-you-like users to the current adapter. Page 0 replaces the list, later
 * pages are appended, and an empty reply shows the placeholder instead. Failures show the server
 * message as a short toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GuessYouLikeResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class GuessYouLikeCallback implements ResultCallback<GuessYouLikeResultList> {

    final DaMiBangBangActivity activity;

    GuessYouLikeCallback(DaMiBangBangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GuessYouLikeResultList result) {
        // Ends the refresh before the result is examined, so it stops on failure too.
        activity.finishRefresh();
        if (result.isSuccess()) {
            if (result.isEmpty()) {
                activity.listView.showEmptyPlaceholder();
            } else {
                ArrayList<User> users = (ArrayList<User>) result.getResult_data();
                // Holds the size of this page only, not a running total across pages.
                activity.loadedGuessCount = users.size();
                // DaMiBangBangRefreshListener resets or raises guessPageIndex before the load,
                // which decides here whether to replace or append.
                if (activity.guessPageIndex == 0) {
                    activity.currentAdapter.setUsers(users);
                } else {
                    activity.currentAdapter.addUsers(users);
                }
            }
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_SHORT);
        }
    }

}
