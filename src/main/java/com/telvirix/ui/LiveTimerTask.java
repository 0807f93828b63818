/*
 * Ticks the live recording clock. Each run formats the time since startTime, reports it to the
 * activity, then posts mTicker on the activity's handler for the next whole second.
 */
package com.telvirix.ui;

import android.os.SystemClock;

import com.telvirix.util.DateUtils;

class LiveTimerTask implements Runnable {
    
    final IPCameraActivity activity;
    
    LiveTimerTask(IPCameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.time = DateUtils.formatElapsed(System.currentTimeMillis()
                - activity.startTime);
        activity.onRecordTime(activity.time);
        long now = SystemClock.uptimeMillis();
        // Schedule the next tick on the next whole second
        long nextPass = now + (1000 - now % 1000);
        activity.stepTimeHandler.postAtTime(activity.mTicker, nextPass);
    }
    
}
