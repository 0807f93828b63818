/*
 * Opens CloudVideoActivity for the user whose uid was bound when the listener was built, launched
 * from the user center adapter's context.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.CloudVideoActivity;

class CloudVideoClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    final String uid;

    CloudVideoClickListener(UserCenterAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        CloudVideoActivity.launch(adapter.context, uid);
    }
}
