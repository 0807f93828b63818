/*
 * Draws one dot per ad and marks one of them as selected. setLength rebuilds the dots.
 * setCurrentItem takes a virtual page number, reduces it by modulo to a dot index, selects that
 * dot and deselects the previous one.
 */
package com.telvirix.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvirix.R;
import com.telvirix.util.DimenUtils;

public class IndicatorLayout extends LinearLayout {

    private ImageView currentView;
    /**
     * -1 forces the next setCurrentItem call to do its work, since no real position equals it.
     */
    private int currentIndex = -1;

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     */
    public IndicatorLayout(Context context) {
        super(context);
    }

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     * @param attrs 属性
     */
    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法。
     *
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyle 样式
     */
    public IndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLength(int length){
        removeAllViews();
        // One LayoutParams object, a 5dp square with a 5dp left gap, is shared by every dot.
        LayoutParams params = new LayoutParams(DimenUtils.dpToPxScaled(5),
                DimenUtils.dpToPxScaled(5));
        params.leftMargin = DimenUtils.dpToPxScaled(5);
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.selector_indicator_bg);
            this.addView(imageView);
        }
        // Resetting after a rebuild makes a repeat of the same position still select one of the
        // new dots.
        currentIndex = -1;
    }

    public void setCurrentItem(int position) {
        if (currentIndex != position){
            ImageView currentView = getChildCount() == 0 ? null
                    : (ImageView) getChildAt(position % getChildCount());
            if (currentView != null) {
                currentView.setSelected(true);

                if (this.currentView != null){
                    this.currentView.setSelected(false);
                }
                this.currentView = currentView;
            }
            currentIndex = position;
        }
    }
}
