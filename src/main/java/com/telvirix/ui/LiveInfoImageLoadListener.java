package com.telvirix.ui;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the cover once loaded; only the completion callback acts.
 */
class LiveInfoImageLoadListener implements com.nostra13.universalimageloader.core.e.a_2 {
    
    final LiveInfoCallback owner;
    
    LiveInfoImageLoadListener(LiveInfoCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void a(String imageUri, View view) {}
    
    @Override
    public void a(String imageUri, View view,
            com.nostra13.universalimageloader.core.a.b_2 failReason) {}
    
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        owner.activity.coverImage.setImageBitmap(loadedImage);
        // Notice stays disabled until a cover bitmap has actually loaded; a failed load leaves it
        // disabled.
        owner.activity.noticeEnabled = true;
    }
    
    @Override
    public void b(String imageUri, View view) {}
    
}
