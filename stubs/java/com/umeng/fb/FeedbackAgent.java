package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the Umeng feedback SDK (a service not served here): feedback goes by mail instead. */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startFeedbackActivity() {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), null));
    }
}
