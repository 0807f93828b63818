/*
 * Shows the tip layout if it is gone and sets its text to a "connecting to live room" message. It
 * touches views, so it must run on the UI thread.
 */
package com.telvirix.ui;

import android.view.View;

class LiveConnectingRunnable implements Runnable {
    
    final LiveClientActivity activity;
    
    LiveConnectingRunnable(LiveClientActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.tipLayout.getVisibility() == View.GONE) {
            activity.tipLayout.setVisibility(View.VISIBLE);
        }
        activity.tipText.setText("连接直播间...");
    }
    
}
