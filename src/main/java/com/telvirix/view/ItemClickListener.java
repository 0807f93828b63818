/*
 * Click listener for navigation bar items: a click on a view with id fl selects the position
 * stored in that view's tag.
 */
package com.telvirix.view;

import android.view.View;

import com.telvirix.R;

/**
 * 为导航栏中的item设置的点击事件的监听器
 */
class ItemClickListener implements View.OnClickListener {

	final CustomNavigationBar navigationBar;
	
	ItemClickListener(CustomNavigationBar navigationBar) {
		this.navigationBar = navigationBar;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fl) {
			// The tag must hold an Integer, and a missing tag fails on unboxing.
			int position = (Integer)v.getTag();
			navigationBar.setSelectedPosition(position);
		}
	}
	
}
