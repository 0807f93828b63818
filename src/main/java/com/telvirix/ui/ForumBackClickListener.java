/*
 * Back button for the forum web view: it steps back through the page history first, and closes the
 * activity only when there is no page to go back to.
 */
package com.telvirix.ui;

import android.view.View;

class ForumBackClickListener implements View.OnClickListener {

    final ForumActivity activity;

    ForumBackClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

}
