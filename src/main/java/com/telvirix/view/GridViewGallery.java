/*
 * Splits the gift list into pages of pageSize gifts. Each page is a four-column GridView whose
 * GalleryAdapter is given that page's index, and the pages sit in a ViewPager with one indicator
 * dot each. Item clicks go through GiftItemClickListener and page changes through
 * GalleryPageChangeListener, and both are handed this view. selectGift moves the selected flag
 * from the previous gift to the new one, and refreshGridViews asks every page's adapter to redraw
 * so the change shows.
 */
package com.telvirix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.adapter.GiftGridAdapter;
import com.telvirix.adapter.GiftViewPagerAdapter;
import com.telvirix.model.Gift;
import com.telvirix.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表：每页一个四列的礼物格子，左右滑动翻页，下方圆点指示当前页
 */
public class GridViewGallery extends LinearLayout {

    int currentPage;
    int pageSize = 8;
    List gifts;
    /** 选中的礼物 */
    public Gift selectedGift;
    private List<GridView> gridViews = new ArrayList<GridView>();
    private LinearLayout dotsLayout;

    public GridViewGallery(Context context, List<Gift> gifts) {
        super(context);
        this.gifts = gifts;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_gift_gallery, this);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_gift_dots);
        List<View> pages = new ArrayList<View>();
        // Ceiling division: 17 gifts give (17 + 7) / 8 = 3 pages. An empty list gives zero pages
        // and no dots.
        int pageCount = (gifts.size() + pageSize - 1) / pageSize;
        for (int page = 0; page < pageCount; page++) {
            GridView grid = new GridView(context);
            grid.setNumColumns(4);
            // Every page's adapter gets the whole list plus its page index and pageSize.
            grid.setAdapter(new GalleryAdapter(this, context, gifts, page, pageSize));
            grid.setOnItemClickListener(new GiftItemClickListener(this));
            gridViews.add(grid);
            pages.add(grid);
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.selector_indicator_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 5));
            params.leftMargin = params.rightMargin = DensityUtils.dp2px(context, 3);
            dotsLayout.addView(dot, params);
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_gift_pages);
        viewPager.setAdapter(new GiftViewPagerAdapter(pages));
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        // Marks the first dot before any page change has been reported.
        setCurDot(0);
    }

    /**
     * Clears the old gift's flag before setting the new one, so the previous choice is unmarked.
     * The grids show the change only after refreshGridViews.
     */
    void selectGift(Gift gift) {
        if (selectedGift != null) {
            selectedGift.setSelected(false);
        }
        gift.setSelected(true);
        selectedGift = gift;
    }

    /**
     * Notifies every page, not only the visible one, so a highlight drawn on another page is
     * redrawn too.
     */
    void refreshGridViews() {
        for (GridView grid : gridViews) {
            ((GiftGridAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Records the page and selects only the dot at position. A position beyond the dot count
     * leaves no dot selected.
     */
    void setCurDot(int position) {
        currentPage = position;
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setSelected(i == position);
        }
    }

    void onPageChanged() {
        refreshGridViews();
    }
}
