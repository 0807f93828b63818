/*
 * Shows the current user's profile as a header above a pull-to-refresh list. The inflated root
 * view is cached across onCreateView calls, so setupViews runs only when a new view is inflated.
 * loadUserData fetches the session user's details into userCallback, and stopRefresh ends the
 * list's refresh. A RESULT_OK return for REQUEST_CODE starts a refresh again.
 */
package com.telvirix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.UserCenterAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.ui.MyUserCenterActivity;
import com.telvirix.view.RefreshableListView;
import com.telvirix.view.UserCenterItemView;

public class UserCenterFragment extends BaseFragment {
	public static int REQUEST_CODE = 18;
	private RefreshableListView listView;
	private View rootView;
	UserCenterAdapter adapter;
	UserCenterItemView headerView;
	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container,Bundle savedInstanceState) {
		// Inflates only when there is no view yet or it has no parent. Otherwise the cached view
		// is removed from its old parent first, because a View can have only one parent when
		// returned again.
		if(rootView == null || rootView.getParent() == null){
			rootView = inflater.inflate(R.layout.fragment_user_center, null);
			setupViews();
		}else{
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}
	private void setupViews() {
		listView = (RefreshableListView) rootView.findViewById(R.id.listview);
		headerView = new UserCenterItemView(context,apiClient);
		if(getActivity() instanceof MyUserCenterActivity){
			headerView.resetActions();
		}
		// The header shows the session user right away, before any detail fetch completes.
		User user = SessionController.getInstance(context).getUser();
		headerView.bindUser(user, true);
		listView.addHeader(headerView);
		listView.setLoadEnabled(true);
		listView.setupWithoutLoading();
		adapter = new UserCenterAdapter(context);
		ListView refreshableView = (ListView) listView.getRefreshableView();
		refreshableView.setAdapter(adapter);
		listView.setOnRefreshListener(new UserCenterRefreshListener(this));
		listView.startRefreshTimeout();
	}
	@Override
	protected void loadData() {
		
	}
	final void loadUserData(){
		User currentUser = SessionController.getInstance(context).getUser();
		// Needs a logged-in session user, since getUid is called on it directly.
		apiClient.getUserDetail(currentUser.getUid(), userCallback);
	}
	/**
	 * The field initializer runs at construction, so the callback exists before loadUserData can
	 * use it.
	 */
	private ResultCallback<UserResult> userCallback = new UserInfoResultCallback(this);
	final void stopRefresh(){
		listView.finishRefresh();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity parentActivity = getActivity();
		if(Activity.RESULT_OK == resultCode){
			if(requestCode == REQUEST_CODE){
				listView.startRefreshTimeout();
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
