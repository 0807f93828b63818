/*
 * Shows the tip layout and explains a lost stream. Without a network connection it asks the user
 * to check the network state; otherwise it says the host has gone offline.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.util.DensityUtils;

class LiveErrorRunnable implements Runnable {
    
    final LiveClientActivity activity;
    
    LiveErrorRunnable(LiveClientActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (activity.tipLayout.getVisibility() == View.GONE) {
            activity.tipLayout.setVisibility(View.VISIBLE);
        }
        if (!DensityUtils.isNetworkAvailable(activity.mContext)) {
            activity.tipText.setText("请检查网络状态...");
        } else {
            activity.tipText.setText("主播掉线了...");
        }
    }
    
}
