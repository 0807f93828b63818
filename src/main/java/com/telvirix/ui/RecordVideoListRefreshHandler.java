/*
 * Any message posted to this handler, whatever its what value, calls cancelUploads on the record
 * video list screen.
 */
package com.telvirix.ui;

import android.os.Handler;
import android.os.Message;

class RecordVideoListRefreshHandler extends Handler {

    final RecordVideoListActivity activity;

    RecordVideoListRefreshHandler(RecordVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.cancelUploads();
    }
}
