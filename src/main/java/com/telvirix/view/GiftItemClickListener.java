/*
 * Maps a tapped cell in the paged gift grid to its gift, selects it on the gallery and redraws the
 * grids.
 */
package com.telvirix.view;

import android.view.View;
import android.widget.AdapterView;

import com.telvirix.model.Gift;
import com.telvirix.util.LogUtils;

/**
 * 礼物的选择监听器
 *
 */
class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final GridViewGallery gallery;
	
	GiftItemClickListener(GridViewGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setSelected(true);
		
		// The grid position is local to the current page, so it is offset by the page start; e.g.
		// page 2 with pageSize 8 and position 3 gives index 19.
		int index = gallery.currentPage * gallery.pageSize + position;
		Gift gift = (Gift) gallery.gifts.get(index);
		LogUtils.info("xx", "gift name:" + gift.getName());
		gallery.selectGift(gift);
		gallery.refreshGridViews();
	}

}
