/*
 * Opens VerifiedAnchorActivity from the user center list, using the context stored on the user
 * center adapter.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.VerifiedAnchorActivity;

class VerifiedAnchorClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;

    VerifiedAnchorClickListener(UserCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VerifiedAnchorActivity.start(adapter.context);
    }
}
