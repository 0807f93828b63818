/*
 * Handles the report entry of the user center's more menu: it recolours the entry, opens
 * ReportActivity for the user bound to the owning view, and dismisses the popup.
 */
package com.telvirix.view;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.ui.ReportActivity;

/**************************************************************************
 * 举报
 **************************************************************************/
class ReportClickListener implements View.OnClickListener {
	final UserCenterItemView owner;
	final TextView textView;
	final PopupDialog dialog;
	
	ReportClickListener(UserCenterItemView itemView, TextView view, PopupDialog popup) {
		owner = itemView;
		textView = view;
		dialog = popup;
	}
	
	@Override
	public void onClick(View v) {
		textView.setTextColor(owner.getResources().getColor(R.color.color_fous));
		// The uid comes from the user stored by bindUser, reported with the USER report type.
		ReportActivity.launch(owner.context, owner.user.getUid(),ReportActivity.ReportType.USER.getValue());
		dialog.dismiss();
	}
	
}
