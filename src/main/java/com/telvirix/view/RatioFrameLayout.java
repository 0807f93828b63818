/*
 * Keeps a FrameLayout's height tied to its width: unless the parent fixes the height exactly, the
 * measured height is the width times a ratio, which starts at 0.56 and can be changed at run time.
 */
package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 功能：  固定比例 FrameLayout
 */
public class RatioFrameLayout extends FrameLayout {
    private float aspectRatio = 0.56f;

    public RatioFrameLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * 高度已为 EXACTLY 时按原样测量；否则高度取宽度乘以 aspectRatio
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // For a 1080 px width this gives 604.8, which the next line truncates to 604; the
            // width is taken from the spec size whatever its mode.
            float innercalculateHeight = width * aspectRatio;
            int calculateHeight = (int) innercalculateHeight;
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(calculateHeight,
                            MeasureSpec.EXACTLY));
        }

    }

    public void setRatio(float ratio) {
        // requestLayout makes the new ratio take effect in the next measure pass.
        aspectRatio = ratio;
        requestLayout();
    }
}
