/*
 * Performs seeks posted to the player's control handler. Message 1 carries a position in
 * milliseconds in arg1, which is converted to seconds for the player; other messages are ignored.
 */
package com.telvirix.ui;

import android.os.Handler;
import android.os.Message;

class PlayerSeekHandler extends Handler {

    final BasePlayerActivity activity;

    PlayerSeekHandler(BasePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Float division keeps the fraction, e.g. 65432 gives 65.432.
                float time = (float) msg.arg1 / 1000.0f;

                activity.player.seek(time);
                break;
        }
    }
}
