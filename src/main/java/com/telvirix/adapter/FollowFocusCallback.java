/*
 * Receives the reply to a follow or cancel-follow request sent by
 * FollowRecommendAdapter.toggleFollow. It hides the wait dialog in every case; on success it saves
 * the new focus state on the User and updates the row's button and label text, and on failure it
 * shows the message from the result in a long toast.
 */
package com.telvirix.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.WithFousButton;

class FollowFocusCallback implements ResultCallback<FocusStateResultList> {
    final FollowRecommendAdapter adapter;
    final User user;
    final WithFousButton followButton;
    final TextView followFlagText;

    FollowFocusCallback(
            final FollowRecommendAdapter adapter,
            final User user,
            final WithFousButton followButton,
            final TextView followFlagText) {
        this.adapter = adapter;
        this.user = user;
        this.followButton = followButton;
        this.followFlagText = followFlagText;
    }

    @Override
    public void onResult(final FocusStateResultList resultList) {
        // Runs on both outcomes, so the dialog opened before the request is dismissed even when
        // the server reports an error.
        adapter.activity.hideWaitDialog();
        if (resultList.isSuccess()) {
            final String state = resultList.getResult_data().getFocus_state();
            // Keeping the User in step means a rebind or another tap uses the new state; for
            // example after a successful addFollow returning "1", the next tap asks to unfollow.
            user.setFocus_state(state);
            final int s=StringUtils.toIntSafe(state);
            followButton.setState(s);
            // A parsed state of 1 or 4 counts as followed, matching the test in
            // FollowRecommendAdapter.
            if (s == 1 || s == 4) {
                followFlagText.setText("已关注");
            } else {
                followFlagText.setText("关注");
            }
        } else {
            ToastUtils.showToast(adapter.activity, resultList.getMsg(adapter.activity), Toast.LENGTH_LONG);
        }
    }
}
