package com.telvirix.ui;

import android.view.View;

/**
 * Continue on mobile data: allowed for this screen from now on, and a paused player goes on.
 */
class MobileDataContinueListener implements View.OnClickListener {

    final BasePlayerActivity.ConnectivityReceiver receiver;

    MobileDataContinueListener(BasePlayerActivity.ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        BasePlayerActivity activity = receiver.activity;
        // This is set even when nothing resumes, so mobile data stays allowed on this screen.
        activity.allowMobileData = true;
        // A stopped player stays stopped; only a paused player that is not stopped resumes.
        if (activity.player != null && activity.player.isPaused() && !activity.playerStopped) {
            activity.player.resume();
        }
    }
}
