package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.util.ToastUtils;

/**
 * The pusher stopped on an error (no stream address, camera or server failure).
 */
class CameraErrorRunnable implements Runnable {

    final CameraLiveActivity activity;

    CameraErrorRunnable(CameraLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The toast only asks the user to end the live and retry; nothing is stopped here.
        ToastUtils.showToast(activity.mContext, "直播出错了，请结束直播后重试", Toast.LENGTH_LONG);
    }
}
