/*
 * Handles the follow or unfollow reply for an anchor cell. On success it parses the returned focus
 * state and stores it back into the User as a plain number string, so the next toggleFocus reads
 * the new state. It then sets the button state and the label: "已关注" for 1 or 4, otherwise "关注". A
 * failed result changes nothing.
 */
package com.telvirix.adapter;

import android.widget.TextView;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import com.telvirix.view.WithFousButton;

class FocusAnchorCallback implements ResultCallback< FocusStateResultList> {
	final FocusAnchorAdapter owner;
	final User user;
	final WithFousButton focusButton;
	final TextView flagText;
	
	FocusAnchorCallback(FocusAnchorAdapter _owner, User _user, WithFousButton _focusButton, TextView _flagText) {
		owner = _owner;
		user = _user;
		focusButton = _focusButton;
		flagText = _flagText;
	}

	@Override
	public void onResult(FocusStateResultList result) {
		if (result.isSuccess()) {
			int focusState =  StringUtils.toIntSafe(result.getResult_data().getFocus_state());
			user.setFocus_state(String.valueOf(focusState));
			focusButton.setState(focusState);
			 if(focusState == 1||focusState == 4){
				 flagText.setText("已关注");
			 }else {
				 flagText.setText("关注");
			 }
		}
	}
}
