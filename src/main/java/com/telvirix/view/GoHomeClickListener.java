/*
 * Handles the go-home entry of the user center's more menu. It recolours the entry, starts
 * MainActivity, finishes the current activity and dismisses the popup.
 */
package com.telvirix.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.ui.MainActivity;

/**************************************************************************
 * 点击回到首页
 **************************************************************************/
class GoHomeClickListener implements View.OnClickListener {
	final UserCenterItemView owner;
	final TextView textView;
	final PopupDialog dialog;
	
	GoHomeClickListener(UserCenterItemView itemView, TextView view, PopupDialog popup) {
		owner = itemView;
		textView = view;
		dialog = popup;
	}
	
	@Override
	public void onClick(View v) {
		textView.setTextColor(owner.getResources().getColor(R.color.color_fous));
		Intent intent = new Intent(owner.context, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity in the task instead of
		// stacking another copy. The owner's context must be an Activity, or the cast on finish
		// throws ClassCastException.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.context.startActivity(intent);
		((Activity)owner.context).finish();
		dialog.dismiss();
	}
	
}
