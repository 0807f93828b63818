/*
 * When a ViewPager page is selected, moves the gallery's indicator dot to that position and then
 * lets the gallery react to the page change. Scroll callbacks are ignored.
 */
package com.telvirix.view;

import android.support.v4.view.ViewPager;

/**
 * 礼物金币页的滑动选择监听器
 *
 */
class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

	final GridViewGallery gallery;
	
	GalleryPageChangeListener(GridViewGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		gallery.setCurDot(position);
		gallery.onPageChanged();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

}
