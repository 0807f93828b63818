/*
 * Handles the reply to ActiveVideoAdapter's video-list request by writing the adapter's
 * package-visible hasMore and users fields directly. It hides the wait dialog first. On success it
 * either ends paging, appends a page or replaces the list; on failure it shows the reply's
 * message.
 */
package com.telvirix.recycleradapter;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class ActiveVideoCallback implements ResultCallback<LiveVideoResultList> {
	final ActiveVideoAdapter adapter;

	ActiveVideoCallback(ActiveVideoAdapter activeVideoAdapter) {
		adapter = activeVideoAdapter;
	}

	@Override
	public void onResult(LiveVideoResultList result) {
		adapter.activity.hideWaitDialog();
		if (result.isSuccess()) {
			if (result.isEmpty()) {
				adapter.hasMore = false;
				adapter.onDataReset();
				adapter.onDataAppended();
				ToastUtils.showToastByResId(adapter.activity,R.string.no_more_data, Toast.LENGTH_SHORT);
			} else {
				adapter.hasMore = true;
				ArrayList<User> arr = (ArrayList<User>) result.getResult_data();
				// page is read when the reply arrives: 0 clears users before adding, while higher
				// pages go after the existing entries.
				if(adapter.page > 0){
					adapter.hasMore = true;
					adapter.users.addAll(arr);
					adapter.onDataAppended();
				}else{
					adapter.users.clear();
					adapter.users.addAll(arr);
					adapter.onDataReset();
				}
				adapter.notifyDataSetChanged();
			}
		}else{
			ToastUtils.showToast(adapter.activity, result.getMsg(adapter.activity),
					Toast.LENGTH_LONG);
		}

	}
}
