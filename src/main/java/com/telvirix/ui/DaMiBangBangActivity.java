/*
 * Shows a two-tab list screen with "guess you like" and "nearby friends" tabs, both on one
 * refreshable list with scroll-loading. Each title string becomes a centred TextView in the
 * navigation bar, so tab position 0 is the guess tab and 1 is the nearby tab. Choosing a tab swaps
 * the list's adapter and starts a refresh timeout. loadData sends the request for the current tab,
 * using that tab's page index and size. isAllLoaded compares the tab's loaded count with its page
 * size.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.adapter.GuessYouLikeAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GuessYouLikeResultList;
import com.telvirix.http.rs.NearFriendResultList;
import com.telvirix.util.DensityUtils;
import com.telvirix.view.CustomNavigationBar;
import com.telvirix.view.RefreshableListView;
import com.telvirix.view.SortTabBarView;

import java.util.ArrayList;
import java.util.List;

public class DaMiBangBangActivity extends BaseActivity implements CustomNavigationBar.OnSelectedChangeListener {
	private TextView rightTitle;
	private CustomNavigationBar navigationBar;
	private List<View> tabViews = new ArrayList<View>();
	/**
	 * The order here fixes the tab positions that selectTab, loadData and isAllLoaded test.
	 */
	private int[] tabTitleIds = {
			R.string.str_guess_you_like, R.string.str_near_friend
	};
	private final int[] tabIds = {
			R.id.navigation_bar_1, R.id.navigation_bar_2
	};
	private int navButtonBackground = R.drawable.selector_rank_navigation_bar_btn;
	private int navTextColor = R.color.selector_rank_navigation_bar_text_color;
	
	RefreshableListView listView;
	private SortTabBarView headerView;
	private View footerView;
	private GuessYouLikeAdapter guessAdapter, nearAdapter;
	
	private int guessPageSize = 20, nearPageSize = 20;
	/**
	 * isAllLoaded compares these counts with the page sizes above.
	 */
	protected int loadedGuessCount, loadedNearCount;
	
	GuessYouLikeAdapter currentAdapter;
	int selectedTab;
	/**
	 * Page indices start at 0 and go to the requests unchanged.
	 */
	int guessPageIndex = 0, nearPageIndex = 0;
	
	/**
	 * Each callback holds a reference to this activity.
	 */
	private ResultCallback<GuessYouLikeResultList> guessCallback = new GuessYouLikeCallback(this);
	private ResultCallback<NearFriendResultList> nearCallback = new NearFriendCallback(this);
	
	/**
	 * 启动本Activity
	 */
	public static void start(Context con) {
		Intent intent = new Intent(con, DaMiBangBangActivity.class);
		con.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank);
		initViews();
	}
	private void initViews() {
		setBackClick();
		setBarTitle("大米帮帮帮");
		rightTitle = (TextView) findViewById(R.id.tv_right_title);
		rightTitle.setVisibility(View.GONE);
		listView = (RefreshableListView) findViewById(R.id.listview);
		((ListView) listView.getRefreshableView()).setDividerHeight(DensityUtils.dip2px(mContext, 1));
		listView.setupWithScrollLoad();
		((ListView) listView.getRefreshableView()).setDivider(getResources().getDrawable(R.drawable.divider_bg));
		navigationBar = (CustomNavigationBar) findViewById(R.id.ll_navigation);
		for (int i=0; i<tabTitleIds.length; i++) {
			TextView textView = new TextView(this);
			textView.setText(getResources().getString(tabTitleIds[i]));
			textView.setTextColor(getResources().getColorStateList(R.color.selector_theme_black_color));
			textView.setGravity(Gravity.CENTER);
			tabViews.add(textView);
		}
		// The order of tabViews sets the positions passed to onSelected.
		navigationBar.setChlid(tabViews);
		navigationBar.setOnSelectedChangeListener(this);
		guessAdapter = new GuessYouLikeAdapter(mContext);
		nearAdapter = new GuessYouLikeAdapter(mContext);
		listView.setOnRefreshListener(new DaMiBangBangRefreshListener(this));
		// This runs after both adapters and the refresh listener exist, so any selection callback
		// it causes finds them ready.
		navigationBar.setSelectedPosition(0);
	}
	@Override
	public void onDeselected(int position) {
	}
	@Override
	public void onSelected(int position) {
		selectTab(position);
	}
	private void selectTab(int position) {
		selectedTab = position;
		// A position other than 0 or 1 keeps the previous adapter.
		if (selectedTab == 0) {
			currentAdapter = guessAdapter;
		} else if (selectedTab == 1) {
			currentAdapter = nearAdapter;
		}
		listView.setAdapter(currentAdapter);
		listView.startRefreshTimeout();
	}
	/**
	 * 加载当前页数据
	 */
	final void loadData() {
		// Any tab other than 0 takes the nearby request, whereas selectTab and isAllLoaded test
		// for 1 explicitly.
		if (selectedTab == 0) {
			mRequest.getGuessYouLike(guessPageIndex, guessPageSize, guessCallback);
		} else {
			mRequest.getNearbyFriends(nearPageIndex, nearPageSize, nearCallback);
		}
	}
	/**
	 * 完成刷新
	 */
	final void finishRefresh() {
		listView.finishRefresh();
	}
	/**
	 * 当前页是否全部加载
	 */
	final boolean isAllLoaded() {
		// For example, on the guess tab a loaded count of 20 with page size 20 gives true, and 15
		// gives false.
		boolean allLoad = false;
		if (selectedTab == 0) {
			if (loadedGuessCount == guessPageSize) allLoad = true;
		} else if (selectedTab == 1) {
			if (loadedNearCount == nearPageSize) allLoad = true;
		}
		return allLoad;
	}
	@Override 
	public void onClick(View v) {
		super.onClick(v);
	}
}
