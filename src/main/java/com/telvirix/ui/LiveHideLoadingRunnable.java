/*
 * Hides the tip layout if it is visible, leaving any other visibility as it is.
 */
package com.telvirix.ui;

import android.view.View;

class LiveHideLoadingRunnable implements Runnable {
    
    final LiveClientActivity activity;
    
    LiveHideLoadingRunnable(LiveClientActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.tipLayout.getVisibility() == View.VISIBLE) {
            activity.tipLayout.setVisibility(View.GONE);
        }
    }
    
}
