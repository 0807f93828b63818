/*
 * Stores the fetched user as LiveFragment.anchorUser when the request succeeds. On failure it
 * shows the result's message as a long toast and leaves anchorUser unchanged.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.util.ToastUtils;

class LiveUserCallback implements ResultCallback<UserResult>{
	
	final LiveFragment liveFragment;
	LiveUserCallback(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onResult(UserResult result) {
		if(result.isSuccess()) {
			liveFragment.anchorUser = result.getResult_data();
		} else{
			ToastUtils.showToast(liveFragment.context, result.getMsg(liveFragment.context), Toast.LENGTH_LONG);
		}
	}
}
