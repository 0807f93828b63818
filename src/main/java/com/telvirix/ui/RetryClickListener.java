/*
 * Click handler on the album info screen that sends cancelFollow for the activity's anchorId, with
 * the reply going to the callback given at construction.
 */
package com.telvirix.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final GoddessAlbumInfoActivity activity;

    /**
     * Raw type, so any ResultCallback can be passed in.
     */
    final com.telvirix.http.ResultCallback callback;

    RetryClickListener(GoddessAlbumInfoActivity activity, com.telvirix.http.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.mRequest.cancelFollow(activity.anchorId, callback);
    }
}
