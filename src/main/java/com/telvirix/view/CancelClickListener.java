/*
 * Handles the cancel entry of the user center's more menu: it recolours the entry's text with the
 * focus colour and dismisses the popup, with no other action.
 */
package com.telvirix.view;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;

/**************************************************************************
 * 点击取消
 **************************************************************************/
class CancelClickListener implements View.OnClickListener {
	/**
	 * The owner supplies only the resources for the colour.
	 */
	final UserCenterItemView owner;
	final TextView textView;
	final PopupDialog dialog;
	
	CancelClickListener(UserCenterItemView itemView, TextView view, PopupDialog popup) {
		owner = itemView;
		textView = view;
		dialog = popup;
	}
	
	@Override
	public void onClick(View v) {
		textView.setTextColor(owner.getResources().getColor(R.color.color_fous));
		dialog.dismiss();
	}
	
}
