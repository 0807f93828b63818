/*
 * Opens CloudAlbumActivity for the user whose uid was bound when the listener was built, launched
 * from the user center adapter's context.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.ui.CloudAlbumActivity;

class CloudAlbumClickListener implements View.OnClickListener {
    final UserCenterAdapter adapter;
    final String uid;

    CloudAlbumClickListener(UserCenterAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        CloudAlbumActivity.launch(adapter.context, uid);
    }
}
