/*
 * Forwards a tap on a ListBottomDialog row to the dialog's own item listener, passing only the
 * position; taps are dropped while that listener is null.
 */
package com.telvirix.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * ListBottomDialog 列表项点击监听
 */
class ListBottomDialogItemClickListener implements AdapterView.OnItemClickListener {
	
	final ListBottomDialog dialog;
	
	ListBottomDialogItemClickListener(ListBottomDialog listBottomDialog) {
		dialog = listBottomDialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (dialog.itemClickListener != null) {
			dialog.itemClickListener.onItemClick(position);
		}
	}

}
