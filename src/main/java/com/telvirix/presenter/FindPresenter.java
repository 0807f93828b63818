/*
 * Drives the discovery screen: createModel supplies a HomeDataRequest bound to this presenter
 * during BasePresenter's constructor, and results reach onResult through BasePresenter.onSuccess
 * with a tag naming the request. The first result builds the DiscoveryAdapter, registers this
 * presenter for clicks and attaches it to the page's RecyclerView; each tagged result then
 * replaces the banner, rank or active list in that adapter. A click on a view with id
 * R.id.rl_forware opens RankActivity.
 */
package com.telvirix.presenter;

import android.view.View;

import com.telvirix.R;
import com.telvirix.listener.OnItemClickListener;
import com.telvirix.http.rs.ActiveInfoResultList;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.http.rs.RankResultList;
import com.telvirix.http.rs.Result;
import com.telvirix.model.ActiveInfo;
import com.telvirix.model.User;
import com.telvirix.page.FindPage;
import com.telvirix.recycleradapter.DiscoveryAdapter;
import com.telvirix.request.BaseRequest;
import com.telvirix.request.HomeDataRequest;
import com.telvirix.ui.RankActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页面的Presenter
 */
public class FindPresenter extends BasePresenter<FindPage> implements OnItemClickListener {

	private List<User> adList = new ArrayList<>();
	private List<User> rankList = new ArrayList<>();
	private List<ActiveInfo> activeList;
	private DiscoveryAdapter adapter;

	@Override
	public BaseRequest createModel() {
		return createFindModel();
	}

	public FindPresenter(FindPage page) {
		super(page);
	}

	/**
	 * 处理Json结果
	 * 
	 * @param tag
	 * @param jsonObject
	 * @param msg
	 */
	@Override
	public void onResult(String tag, Result jsonObject, String msg) {
		if (adapter == null) {
			// activeList is always null at this point, since it is only assigned after the adapter
			// exists.
			adapter = new DiscoveryAdapter(activeList);
			adapter.setOnItemClickListener(this);
			page.recyclerView.setAdapter(adapter);
		}
		// Any other tag leaves the lists unchanged.
		if ("loadAdList".equals(tag)) {
			adList = (List) ((AdResultList) jsonObject).getResult_data();
			adapter.setBannerUsers(adList);
		} else if ("loadRankingIndex".equals(tag)) {
			rankList = (List) ((RankResultList) jsonObject).getResult_data();
			adapter.setRankUsers(rankList);
		} else if ("getActiveList".equals(tag)) {
			activeList = (List) ((ActiveInfoResultList) jsonObject).getResult_data();
			adapter.setData(activeList);
		}
	}

	public HomeDataRequest createFindModel() {
		return new HomeDataRequest(this);
	}

	@Override
	public void onItemClick(View view, int position) {
		if (view.getId() == R.id.rl_forware) {
			RankActivity.start(context);
		}
	}
}
