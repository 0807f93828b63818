/*
 * Forwards GestureDetector callbacks to a HorizontalListView. Down and fling go to the view's own
 * handlers. A scroll adds the horizontal distance to the view's nextX and requests layout. Single
 * taps and long presses find the visible child under the finger and report its adapter position to
 * the view's listeners.
 */
package com.telvirix.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListViewGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalListViewGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX,
				velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		synchronized (listView) {
			// distanceX is the previous minus the current x, so dragging left increases nextX; the
			// update takes the same lock the data observer uses for dataChanged.
			listView.nextX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
 		for (int index = 0; index < listView.getChildCount(); index++) {
			View child = listView.getChildAt(index);

			if (isEventInView(e, child)) {
				if (listView.itemClickListener != null) {
					// The child index counts from the first visible child, which sits right after
					// leftViewIndex; e.g. leftViewIndex 4 and child index 2 give adapter position
					// 7.
					listView.itemClickListener.onItemClick(listView,
							child, listView.leftViewIndex + 1 + index,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + index));
				}

				if (listView.itemSelectedListener != null) {
					listView.itemSelectedListener.onItemSelected(listView,
							child, listView.leftViewIndex + 1 + index,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + index));
				}
				// Only the first child that contains the touch point is reported.
				break;
			}
		}

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		for (int index = 0; index < childCount; index++) {
 			View child = listView.getChildAt(index);
			if (isEventInView(e, child)) {
				if (listView.itemLongClickListener != null) {
					listView.itemLongClickListener.onItemLongClick(
							listView, child,
							listView.leftViewIndex + 1 + index,
							listView.adapter.getItemId(index
									+ listView.leftViewIndex + 1));
				}
				break;
			}
		}
	}

	/**
	 * Compares the event's raw screen coordinates with the child's on-screen bounds, so the list's
	 * own position on screen does not matter.
	 */
	private boolean isEventInView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];

		child.getLocationOnScreen(childPosition);

		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();

		viewRect.set(left, top, right, bottom);

		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

}
