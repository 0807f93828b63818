/*
 * Receives the gift-list HTTP result for LiveFragment. On success it stores the result data in
 * giftList; on failure it shows the result's message as a long toast and leaves giftList
 * unchanged.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GiftResultList;
import com.telvirix.util.ToastUtils;

class GiftListCallback implements ResultCallback<GiftResultList>{

	final LiveFragment liveFragment;
	GiftListCallback(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onResult(GiftResultList result) {
		if(result.isSuccess()) {
			liveFragment.giftList = result.getResult_data();
		} else{
			ToastUtils.showToast(liveFragment.context, result.getMsg(liveFragment.context), Toast.LENGTH_LONG);
		}
	}
}
