package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;

/**
 * The push lost its connection and the device has no network.
 */
class CameraDisconnectedRunnable implements Runnable {

    final CameraLiveActivity activity;

    CameraDisconnectedRunnable(CameraLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Toasts need a thread with a Looper, so post this to the main thread.
        ToastUtils.showToastByResId(activity.mContext, R.string.not_active_network, Toast.LENGTH_LONG);
    }
}
