package com.telvirix.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Ignores every message it receives.
 */
class LiveMessageHandler2 extends Handler {
    final LiveFragment fragment;

    LiveMessageHandler2(LiveFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
    }
}
