/*
 * Receives the result of the check-in request sent from UserCenterItemView. On success it shows
 * the server's tip in a long toast and marks the view as checked in; otherwise it shows the
 * result's message.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CheckinResult;
import com.telvirix.util.ToastUtils;

/**************************************************************************
 * 回调
 **************************************************************************/
class CheckinCallback implements ResultCallback<CheckinResult> {
	final UserCenterItemView owner;
	
	CheckinCallback(UserCenterItemView itemView) {
		owner = itemView;
	}
	
	@Override
	public void onResult(CheckinResult result) {
		if (result.isSuccess()) {
			String tip = result.getResult_data().getTip();
			ToastUtils.showToast(owner.context, tip, Toast.LENGTH_LONG);
			// State 1 selects the already-signed icon and the 已签到 text in setCheckinStatus.
			owner.setCheckinStatus(1);
		} else {
			ToastUtils.showToast(owner.context, result.getMsg(owner.context),
				Toast.LENGTH_LONG);
		}
	}
	
}
