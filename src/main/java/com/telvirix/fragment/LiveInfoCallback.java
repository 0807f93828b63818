/*
 * Handles the live-info result for LiveFragment. On success with user data, it updates the viewer
 * count and refreshes its display. In client mode it also passes the live and push flags,
 * converted to ints, to onProgress. Failures show the result's message as a long toast.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class LiveInfoCallback implements ResultCallback<LiveInfoResult>{
	
	final LiveFragment liveFragment;
	LiveInfoCallback(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onResult(LiveInfoResult result) {
		if(result.isSuccess()) {
			User data = result.getResult_data();
			// A successful result with null data changes nothing and shows no toast.
			if (data != null) {
				liveFragment.viewerCount =  StringUtils.toIntSafe(data.getH_count());
				liveFragment.refreshViewerCount();
				if (liveFragment.isClientMode) {
					int isLive = StringUtils.toIntSafe(data.getIs_live());
					int isPush = StringUtils.toIntSafe(data.getIs_push());
					liveFragment.onProgress(isLive, isPush);
				}
			}
		} else{
			ToastUtils.showToast(liveFragment.context, result.getMsg(liveFragment.context), Toast.LENGTH_LONG);
		}
	}
}
