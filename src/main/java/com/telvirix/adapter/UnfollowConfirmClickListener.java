/*
 * Confirm-button handler for the unfollow dialog built in RecommendAnchorAdapter.toggleFollow. It
 * shows the adapter's wait dialog, then sends cancelFollow for the stored user with the
 * AnchorFocusCallback it was given, which hides the dialog and refreshes the row when the reply
 * comes.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.http.ApiClient;
import com.telvirix.http.ResultCallback;
import com.telvirix.model.User;

class UnfollowConfirmClickListener implements View.OnClickListener {
    final RecommendAnchorAdapter adapter;

    final ApiClient api;

    final User user;

    final ResultCallback callback;

    UnfollowConfirmClickListener(
            final RecommendAnchorAdapter adapter,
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
