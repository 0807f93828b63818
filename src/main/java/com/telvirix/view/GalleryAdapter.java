/*
 * Gift grid adapter for a GridViewGallery whose release hook redraws every grid page of the
 * gallery through refreshGridViews.
 */
package com.telvirix.view;

import android.content.Context;

import com.telvirix.adapter.GiftGridAdapter;

import java.util.List;

class GalleryAdapter extends GiftGridAdapter {
	final GridViewGallery gallery;
	
	GalleryAdapter(GridViewGallery gallery, Context context, List gifts, int width, int height) {
		super(context, gifts, width, height);
		this.gallery = gallery;
	}
	
	@Override
	public void release() {
		gallery.refreshGridViews();
	}
}
