package com.telvirix.infiniteindicator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of an InfiniteIndicatorLayout, carrying the data it shows; a tap on it goes to its item
 * listener.
 */
public abstract class BaseSlider extends FrameLayout implements View.OnClickListener {

    /**
     * Package-private with no setter, so it is set from within this package.
     */
    Object data;
    private int position;
    private SliderItemListener itemListener;

    public BaseSlider(Context context) {
        super(context);
        // The whole page is the tap target; a clickable child handles its own taps.
        setOnClickListener(this);
    }

    public Object getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setItemListener(SliderItemListener listener) {
        itemListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing.
        if (itemListener != null) {
            itemListener.onItemClick(this);
        }
    }

    /** Listeners implement either method; a tap calls onItemClick, which by default calls onBannerClick. */
    public interface SliderItemListener {

        /**
         * Overriding onItemClick replaces the call to onBannerClick.
         */
        default void onItemClick(BaseSlider slider) {
            onBannerClick(slider);
        }

        default void onBannerClick(BaseSlider slider) {
        }
    }
}
