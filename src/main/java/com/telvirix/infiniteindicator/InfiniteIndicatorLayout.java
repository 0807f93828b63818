/*
 * The sliders list is shared with the pager's adapter. addSlider appends a page to it, notifies
 * the adapter and adds a matching dot to the indicator row. onPageSelected dims every dot except
 * the selected one, and addSlider calls it too, so a new dot starts dimmed unless its page is
 * current. Until setIndicatorPosition is called, the dot row sits at the layout's top left.
 */
package com.telvirix.infiniteindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvirix.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: the added sliders as swipeable pages, with a row of dots marking the page shown.
 */
public class InfiniteIndicatorLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager pager;
    private final LinearLayout indicator;
    private final List<BaseSlider> sliders = new ArrayList<BaseSlider>();
    private final SliderPagerAdapter adapter = new SliderPagerAdapter(sliders);

    public InfiniteIndicatorLayout(Context context) {
        super(context);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void addSlider(BaseSlider slider) {
        sliders.add(slider);
        // The adapter shares this list, so it must be notified after every change.
        adapter.notifyDataSetChanged();
        int size = DensityUtils.dip2px(getContext(), 6);
        View dot = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(0xffffffff);
        dot.setBackgroundDrawable(shape);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // Dots are spaced by half their size on each side and a full size above and below; with
        // 12px dots that is 6px sideways and 12px vertically.
        params.setMargins(size / 2, size, size / 2, size);
        indicator.addView(dot, params);
        onPageSelected(pager.getCurrentItem());
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        // Only Center_Bottom adds rules; the params are set back so the layout is requested again.
        if (position == IndicatorPosition.Center_Bottom) {
            params.addRule(CENTER_HORIZONTAL);
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        indicator.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Example: with three dots and page 1 selected, the alphas are 0.4, 1 and 0.4.
            indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public enum IndicatorPosition {
        Center_Bottom
    }
}
