/*
 * Home screen with three pages in a ViewPager: FousFragment, SquareFragment and
 * HomeNewLiveFragment, held by a TabAdapter on the child fragment manager. A SortTabBarView
 * supplies the tab buttons, built from two parallel arrays of title resources and tab ids. This
 * fragment listens both to tab clicks and to page changes, so a tab click moves the pager and a
 * swipe checks the matching tab. The view is built once and reused.
 */
package com.telvirix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.adapter.TabAdapter;
import com.telvirix.view.SortTabBarView;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private SortTabBarView navigationBar;
	private ArrayList<Fragment> fragments;
	private ViewPager viewPager;
	private TabAdapter pagerAdapter;
	private final String TAG = "HomeFragment";
	private LinearLayout navigationContainer;
	private View rootView;
	/**
	 * titleResIds and tabIds are parallel: index i gives the title and id of tab i, which is also
	 * pager position i. Both arrays must match the three fragments added in initViews.
	 */
	private int[] titleResIds = new int[] { R.string.str_main_fous,
			R.string.str_main_recommended, R.string.str_video_new };
	private final int[] tabIds = new int[] { R.id.navigation_bar_1,
			R.id.navigation_bar_2, R.id.navigation_bar_3 };
	private int selectedBgRes = R.drawable.selector_home_navigation_bar_btn;
	private int textColorRes = R.drawable.selector_navigation_tv_color;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view that still has a parent is detached and reused. A view that exists without a
		// parent is inflated again, along with a new set of page fragments.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.fragment_home, null);
			initViews(rootView);
		}
		return rootView;
	}

	private void initViews(View rootView) {
		navigationContainer = (LinearLayout) rootView
				.findViewById(R.id.ll_navigation);
		navigationBar = new SortTabBarView(context, selectedBgRes,
				textColorRes, titleResIds, tabIds);
		// Tab clicks go to this fragment's onClick, which maps the clicked view's id to a pager
		// position.
		navigationBar.setOnTabClickListener(this);
		LinearLayout contentView = navigationBar.createNavigationLayout();
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		navigationContainer.addView(contentView);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		FousFragment fousFragment = new FousFragment();
		fragments.add(fousFragment);
		SquareFragment recommendFragment = new SquareFragment();
		fragments.add(recommendFragment);
		HomeNewLiveFragment newVideoFragment = new HomeNewLiveFragment();
		fragments.add(newVideoFragment);
		// The child fragment manager nests the three pages under this fragment, so their lifecycle
		// follows it.
		pagerAdapter = new TabAdapter(getChildFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		// The middle (recommended) page opens first, as the bar below marks it.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(this);
		navigationBar.checkButton(tabIds[1]);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onClick(View v) {
		// Any view whose id matches neither of the first two tabs selects page 2. super.onClick
		// runs first for the back-button check.
		super.onClick(v);
		if (tabIds[0] == v.getId()) {
			viewPager.setCurrentItem(0);
		} else if (tabIds[1] == v.getId()) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(2);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// position indexes tabIds, so the pager must never have more pages than there are tab ids.
		navigationBar.checkButton(tabIds[position]);
	}
}
