/*
 * Pages a ViewPager through a fixed list of prebuilt views, returning each view itself as its page
 * key, which isViewFromObject then matches by identity.
 */
package com.telvirix.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    
	private List<View> views;
	
	public GiftViewPagerAdapter(List<View> views) {
		this.views = views;
	}
	
	

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		try {
			// A view can have only one parent, so its old parent is emptied first; removeAllViews
			// drops every child of that parent, not just this page.
			ViewGroup viewGroup = (ViewGroup) views.get(position).getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViews();
			}
			
			((ViewPager)container).addView(views.get(position), 0);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		// The view is returned even when attaching it threw.
		return views.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			((ViewPager)container).removeView(views.get(position));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
