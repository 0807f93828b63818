/*
 * Handler bound to the live fragment that accepts messages and ignores all of them.
 */
package com.telvirix.fragment;

import android.os.Handler;
import android.os.Message;

class NoOpMessageHandler extends Handler {
    final LiveFragment fragment;

    NoOpMessageHandler(LiveFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
    }
}
