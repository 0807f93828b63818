package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.util.ToastUtils;

/**
 * Tells the user the stream did not answer in time.
 */
class PlayerTimeoutRunnable implements Runnable {

    final BasePlayerActivity activity;

    PlayerTimeoutRunnable(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This uses LENGTH_LONG and changes no player state.
        ToastUtils.showToast(activity.mContext, "连接超时，请检查网络", Toast.LENGTH_LONG);
    }
}
