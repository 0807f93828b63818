/*
 * Requests a layout pass on the HorizontalListView each time it runs.
 */
package com.telvirix.view;

class HorizontalListViewLayoutRunnable implements Runnable {

	final HorizontalListView listView;
	
	HorizontalListViewLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.requestLayout();
	}
	
}
