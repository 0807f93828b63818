/*
 * Builds an activity list screen out of an expandable list inside a pull-to-refresh wrapper. The
 * first view creation inflates the layout, hides the back button and right title, wires the group
 * click, child click and refresh listeners, and starts a pull refresh. Each of those listeners and
 * the data callback is given this fragment. requestActivities sends the request through the
 * inherited apiClient, and finishRefresh closes both refresh indicators.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.adapter.HotActivityAdapter;
import com.telvirix.model.HotActivity;
import com.lee.pullrefresh.ui.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ActivityFragment extends BaseFragment {

	private View rootView;
	PullToRefreshExpandableListView refreshListView;
	HotActivityAdapter adapter;
	private ExpandableListView listView;
	/**
	 * Keys keep the order in which they were inserted, so groups can be shown in that order.
	 */
	LinkedHashMap<String, ArrayList<HotActivity>> groupedActivities = new LinkedHashMap();
	public static final String PREVIEW_TAB = "活动预告";
	public static final String ONGOING_TAB = "正在进行";
	public static final String ENDED_TAB = "活动结束";

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated only once, and later calls detach it from its old parent, because a
		// view can have only one parent. If rootView exists but has no parent, the else branch
		// inflates a new view and starts another refresh.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = inflater.inflate(
					com.telvirix.R.layout.fragment_hot_activity, null);
			initViews(rootView);
			// Starts a refresh in code, so the first load needs no user gesture; it relies on
			// initViews having registered the refresh listener just before.
			refreshListView.doPullRefreshing(true, 200L);
		}
		return rootView;
	}

	private void initViews(View rootView) {
		TextView textView = (TextView) rootView
				.findViewById(com.telvirix.R.id.tv_mid_title);
		textView.setText("活动");
		ImageView back = (ImageView) rootView
				.findViewById(com.telvirix.R.id.iv_back);
		back.setVisibility(View.GONE);
		TextView rightTitle = (TextView) rootView
				.findViewById(com.telvirix.R.id.tv_right_title);
		rightTitle.setVisibility(View.GONE);
		refreshListView = (PullToRefreshExpandableListView) rootView
				.findViewById(com.telvirix.R.id.expandable_listview);
		this.listView = ((ExpandableListView) refreshListView
				.getRefreshableView());
		// Clears both the divider and the default group arrows, so any separators or indicators
		// must come from the adapter's own item views.
		listView.setDivider(null);
		listView.setGroupIndicator(null);
		this.listView
				.setOnGroupClickListener(new ActivityGroupClickListener(this));
		this.listView
				.setOnChildClickListener(new ActivityChildClickListener(this));
		// Uses the context cached in BaseFragment.onAttach, so the fragment must be attached
		// before the view is built.
		adapter = new HotActivityAdapter(context);
		listView.setAdapter(adapter);
		refreshListView.setOnRefreshListener(new ActivityRefreshListener(this));
	}

	final void requestActivities() {
		apiClient.getHotActivities(new ActivityDataResultCallback(this));
	}

	final void finishRefresh() {
		// Both directions are completed, so whichever gesture started the refresh is ended.
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	@Override
	protected void loadData() {

	}

}
