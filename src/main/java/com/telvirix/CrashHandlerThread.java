package com.telvirix;

import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the crash toast. The crashed thread may have no Looper, so the toast gets its own.
 */
class CrashHandlerThread extends Thread {

    final CrashHandler handler;

    CrashHandlerThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_LONG).show();
        // loop() blocks until the looper quits, keeping this thread alive while the toast shows.
        Looper.loop();
    }
}
