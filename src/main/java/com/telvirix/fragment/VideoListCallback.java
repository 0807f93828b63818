/*
 * Handles a video-list page for NewVideoFragment. It always ends refresh and load-more and clears
 * refreshing first, then on success records the returned count in loadedCount. Page 0 installs a
 * fresh adapter, or a no-data adapter when the result is empty; later pages append to the existing
 * adapter. Failures only show a toast.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.VideoResultList;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.LiveVideoPicAdapter;
import com.telvirix.recycleradapter.NoDataAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class VideoListCallback implements ResultCallback<VideoResultList>{

	final NewVideoFragment fragment;
	VideoListCallback(NewVideoFragment fragment){ this.fragment = fragment; }
	
	@Override
	public void onResult(VideoResultList result) {
		fragment.refreshLayout.finishRefresh();
		fragment.refreshLayout.finishLoadMore();
		fragment.refreshing = false;
		if(result.isSuccess()){
			ArrayList<User> resultData = result.getResult_data();
			if(resultData != null ){
				fragment.loadedCount = resultData.size();
			}
			if(fragment.page == 0){
				if(result.isEmpty()){
					fragment.recyclerView.setAdapter(new NoDataAdapter(fragment.context,R.string.no_more_data));
				}else{
					fragment.videoAdapter = new LiveVideoPicAdapter(resultData);
					fragment.recyclerView.setAdapter(fragment.videoAdapter);
				}
			}else{
				// Needs a page-0 load to have created videoAdapter already.
				fragment.videoAdapter.appendUsers(resultData);
			}
		}else{
			ToastUtils.showToast(fragment.context, result.getMsg(fragment.context), Toast.LENGTH_LONG);
		}
	}
}
