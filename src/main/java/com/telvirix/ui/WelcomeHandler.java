/*
 * Any message, whatever its what, opens the main screen and finishes the welcome screen.
 */
package com.telvirix.ui;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        MainActivity.start(activity.mContext);
        activity.finish();
    }
}
