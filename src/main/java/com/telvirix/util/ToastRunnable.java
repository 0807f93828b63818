/*
 * Holds a context, message and duration so a toast can be shown when the runnable is run, working
 * through the shared toast field in ToastUtils.
 */
package com.telvirix.util;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {

    final Context context;
    final String message;
    final int duration;

    ToastRunnable(Context c, String message, int duration) {
        this.context = c;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Reuse one shared toast so that messages replace each other
        if (ToastUtils.toast == null) {
            ToastUtils.toast = Toast.makeText(context, message, duration);
        } else {
            // On reuse only the text changes; the context and duration from when the toast was
            // first created stay in effect.
            ToastUtils.toast.setText(message);
        }
        ToastUtils.toast.show();
    }
}
