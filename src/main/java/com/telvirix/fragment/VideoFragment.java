/*
 * Two-tab video screen that pairs a SortTabBarView with a ViewPager holding HotVideoFragment and
 * NewVideoFragment. The tab bar and pager keep each other in step: a page change performs a click
 * on the matching tab id, and a tab click sets the pager's current item. Index i of tabIds
 * corresponds to page i. The root view is cached; when reused, it is detached from its old parent
 * instead of being inflated again.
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

public class VideoFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    private ViewPager                   viewPager;
    private LinearLayout                navLayout;
    private SortTabBarView              navigationBar;
    /**
     * tabTitles and tabIds must stay the same length and in the same order as the fragments list,
     * because onPageSelected indexes tabIds by page position.
     */
    private int[]                       tabTitles = {R.string.str_video_hot,R.string.str_video_new};
    private final int[]                 tabIds    = {R.id.navigation_bar_1,R.id.navigation_bar_2};
    private int                         navBgRes  = R.drawable.selector_home_navigation_bar_btn;
    private int                         navTextColorRes = R.drawable.selector_navigation_tv_color;
    
    private ArrayList<Fragment>         fragments;
    private TabAdapter                  tabAdapter;
    private View                        rootView;
    private boolean                     isLazyLoaded;
    private boolean                     isViewCreated;
    
    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup parent,Bundle savedInstanceState) {
    	if(rootView == null || rootView.getParent() == null){
    		rootView = LayoutInflater.from(context).inflate(R.layout.fragment_home, null);
    		initViews(rootView);
    	}else{
    		((ViewGroup) rootView.getParent()).removeView(rootView);
    	}
    	// Set on every call, including when the cached view is reused.
    	isViewCreated = true;
    	return rootView;
    }
    
    private void initViews(View rootView) {
        navLayout      = (LinearLayout) rootView.findViewById(R.id.ll_navigation);
        
        navigationBar = new SortTabBarView(context,navBgRes,navTextColorRes,tabTitles,tabIds);
        navigationBar.setOnTabClickListener(this);
        LinearLayout layout = navigationBar.createNavigationLayout();
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        navLayout.addView(layout);
        
        viewPager      = (ViewPager) rootView.findViewById(R.id.viewpager);
        
        fragments = new ArrayList<Fragment>();
        fragments.add(new HotVideoFragment());
        fragments.add(new NewVideoFragment());
        
        // Called before the adapter exists; the first tab is then selected by the performClickById
        // call at the end.
        viewPager.setCurrentItem(0);
    	// Uses the child fragment manager, so the page fragments are owned by this fragment.
    	tabAdapter = new TabAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOnPageChangeListener(this);
        
        navigationBar.performClickById(tabIds[0]);
    }

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: swiping to page 1 performs a click on tabIds[1], the second tab.
		navigationBar.performClickById(tabIds[position]);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views with ids other than the two tab ids get only BaseFragment's click handling.
		if(tabIds[0] == v.getId()){
			viewPager.setCurrentItem(0);
		}else if(tabIds[1] == v.getId()){
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void loadData() {
		if(isViewCreated && isUserVisible && isLazyLoaded){
					
		}
	}
}
