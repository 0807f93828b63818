/*
 * Rebuilds a single InfiniteIndicatorLayout each time setBanners is called. The previous slider is
 * removed, and one ImageSlideView is added per record with its ad image URL, the record itself and
 * its index. All slides share one click callback, and the indicator is centred at the bottom.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.telvirix.infiniteindicator.BaseSlider;
import com.telvirix.infiniteindicator.ImageSlideView;
import com.telvirix.infiniteindicator.InfiniteIndicatorLayout;
import com.telvirix.model.User;

import java.util.List;

/**
 * Banner strip: one slide per banner record; a tap opens the banner's target (BannerClickCallback).
 */
public class BannerLayout extends FrameLayout {

    Context context;
    /**
     * Created once per layout and reused by every slide across setBanners calls.
     */
    private final BaseSlider.SliderItemListener clickCallback = new BannerClickCallback(this);

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setBanners(List<User> banners) {
        // Without this, repeated calls would stack one slider strip on top of another.
        removeAllViews();
        InfiniteIndicatorLayout slidesView = new InfiniteIndicatorLayout(context);
        // An empty list still adds a slider with no slides, and a null list throws on size().
        for (int i = 0; i < banners.size(); i++) {
            ImageSlideView slideView = new ImageSlideView(context, banners.get(i).getAd_image_url());
            slideView.setUser(banners.get(i));
            slideView.setPosition(i);
            slideView.setItemListener(clickCallback);
            slidesView.addSlider(slideView);
        }
        slidesView.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Center_Bottom);
        addView(slidesView);
    }
}
