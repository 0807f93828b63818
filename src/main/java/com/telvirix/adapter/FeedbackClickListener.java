/*
 * Opens the feedback screen of the feedback SDK's FeedbackAgent, created with the user center
 * adapter's context on each click.
 */
package com.telvirix.adapter;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;

    FeedbackClickListener(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new com.umeng.fb.FeedbackAgent(adapter.context).startFeedbackActivity();
    }
}
