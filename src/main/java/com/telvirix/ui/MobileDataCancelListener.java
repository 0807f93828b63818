package com.telvirix.ui;

import android.view.View;

/**
 * Cancel on mobile data: the player stops and the screen says where playback can be allowed.
 */
class MobileDataCancelListener implements View.OnClickListener {

    final BasePlayerActivity.ConnectivityReceiver receiver;

    MobileDataCancelListener(BasePlayerActivity.ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        BasePlayerActivity activity = receiver.activity;
        // Only a live player that is not yet stopped gets stop(). The flag is set either way, so
        // the continue path will not resume it.
        if (activity.player != null && !activity.playerStopped) {
            activity.player.stop();
        }
        activity.playerStopped = true;
        activity.onPlayerClosed();
    }
}
