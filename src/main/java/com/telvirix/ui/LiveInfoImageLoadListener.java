/*
 * Receives the result of the cover load started by LiveInfoCallback. Only a completed load acts:
 * it puts the bitmap on the cover view and sets noticeEnabled.
 */
package com.telvirix.ui;

import android.graphics.Bitmap;
import android.view.View;

class LiveInfoImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    
    final LiveInfoCallback owner;
    
    LiveInfoImageLoadListener(LiveInfoCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {}
    
    @Override
    public void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {}
    
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.activity.coverImage.setImageBitmap(loadedImage);
        // noticeEnabled becomes true only here, so a failed or cancelled load leaves it as it was.
        owner.activity.noticeEnabled = true;
    }
    
    @Override
    public void onLoadingCancelled(String imageUri, View view) {}
    
}
