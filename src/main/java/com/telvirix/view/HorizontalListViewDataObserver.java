/*
 * Relays adapter data events to a HorizontalListView. A change sets dataChanged under the view's
 * lock, and an invalidation resets the view. Both then trigger a redraw and a relayout.
 */
package com.telvirix.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
	
	final HorizontalListView listView;
	
	HorizontalListViewDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}
	
	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
	
}
