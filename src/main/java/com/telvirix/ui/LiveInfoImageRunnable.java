/*
 * Sets the live setup screen's background to a thumbnail of the bg drawable, loaded with a 120 by
 * 120 size request.
 */
package com.telvirix.ui;

import com.telvirix.R;
import com.telvirix.util.ImageUtils;

class LiveInfoImageRunnable implements Runnable {
    
    final LiveInfoActivity activity;
    
    LiveInfoImageRunnable(LiveInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.bgImage.setImageBitmap(ImageUtils.loadThumbnailFromResource(
                activity.getResources(), R.drawable.bg, 120, 120));
    }
    
}
