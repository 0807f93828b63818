/*
 * Confirm-button handler for the unfollow dialog opened by FollowRecommendAdapter.toggleFollow. It
 * shows the adapter's wait dialog and sends cancelFollow for the stored user, passing the
 * FollowFocusCallback it was given so the reply updates that row.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.http.ApiClient;
import com.telvirix.http.ResultCallback;
import com.telvirix.model.User;

class FollowUnfollowClickListener implements View.OnClickListener {
    final FollowRecommendAdapter adapter;

    final ApiClient api;

    final User user;

    final ResultCallback callback;

    FollowUnfollowClickListener(
            final FollowRecommendAdapter adapter,
            final ApiClient api,
            final User user,
            final ResultCallback callback) {
        this.adapter = adapter;
        this.api = api;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public void onClick(final View v) {
        adapter.activity.showWaitDialog();
        api.cancelFollow(user.getUid(), callback);
    }
}
