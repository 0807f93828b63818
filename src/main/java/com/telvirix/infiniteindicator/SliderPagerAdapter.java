/*
 * Serves a ViewPager its pages straight from a list of slider views. Each page's key object is the
 * slider view itself, so isViewFromObject is a plain identity check, and a page is added to the
 * container when shown and removed when dropped.
 */
package com.telvirix.infiniteindicator;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of an InfiniteIndicatorLayout: its sliders, in the order added.
 */
class SliderPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so a caller that changes this list must then call
     * notifyDataSetChanged.
     */
    private final List<BaseSlider> sliders;

    SliderPagerAdapter(List<BaseSlider> sliders) {
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        return sliders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseSlider slider = sliders.get(position);
        container.addView(slider);
        return slider;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
