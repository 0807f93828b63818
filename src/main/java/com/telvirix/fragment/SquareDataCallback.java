/*
 * Handles both square-page requests of SquareFragment, told apart by the type string given at
 * construction. A banner result installs the banners, creating and attaching the adapter on first
 * use. Then, on success or failure alike, it triggers requestLive. A recommend_live result marks
 * each user live, shuffles the page, and replaces or extends recommendUsers. A full page stops
 * there, while a short or empty page turns off canLoadLivePage and moves on to
 * requestLiveByOffset. Failures step livePage back for live requests, end the refresh, and show
 * either the no-network view or a toast.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.LiveVideoAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

class SquareDataCallback implements ResultCallback<AdResultList>{
	
	final SquareFragment squareFragment;
	final String type;
	final int page;
	final int pageSize;
	
	SquareDataCallback(SquareFragment fragment,String type,int page,int pageSize){
		this.squareFragment = fragment;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
	}
	@Override
	public void onResult(AdResultList result) {
		if(result.isSuccess()){
			ArrayList<User> resultData = result.getResult_data();
			if(type.equals("square_banner")){
				if(resultData != null && resultData.size() > 0){
					squareFragment.bannerUsers = resultData;
					if(squareFragment.squareAdapter == null){
						squareFragment.squareAdapter = new LiveVideoAdapter(squareFragment.bannerUsers,squareFragment.recommendUsers);
						squareFragment.squareAdapter.setOnItemClickListener(squareFragment);
						squareFragment.recyclerView.setAdapter(squareFragment.squareAdapter);
					}else{
						squareFragment.squareAdapter.setBanners(squareFragment.bannerUsers);
					}
				}
			}else if(type.equals("recommend_live")){
				if(!result.isEmpty()){
					for(User u:resultData){
						u.setLive(true);
					}
					Collections.shuffle(resultData);
					if(page == 0){
						squareFragment.recommendUsers = resultData;
					}else{
						squareFragment.recommendUsers.addAll(resultData);
					}
					squareFragment.showData();
					// Example with pageSize 20: a page of 20 returns here, so live paging stays
					// enabled. A page of 12 falls through, which disables it and calls
					// requestLiveByOffset.
					if(resultData.size() == pageSize){
						return;
					}
				}else{
					if(page == 0){
						//没有直播，不加载banner
						squareFragment.canLoadBanner = false;
					}
				}
				squareFragment.canLoadLivePage = false;
				squareFragment.requestLiveByOffset();
			}
		}else{
			if (type.equals("recommend_live")) {
				squareFragment.livePage--;
			}
			squareFragment.finishRefresh();
			if(result.isNetworkErr()){
				squareFragment.showNoNetwork();
			}else{
				ToastUtils.showToast(squareFragment.context, result.getMsg(squareFragment.context), Toast.LENGTH_LONG);
			}
		}
		if(type.equals("square_banner")){
			squareFragment.requestLive();
		}
	}

}
