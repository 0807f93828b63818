/*
 * A TextView styled as a list section title: 10dp padding on every side, vertically centred 15sp
 * dark grey text, and 6dp between the text and an optional left icon. Both constructors run
 * initView, so views built in code and inflated views look the same.
 */
package com.telvirix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.telvirix.util.DensityUtils;

/**
 * Section title row of the lists, with an optional icon on its left.
 */
public class HeaderTitleView extends TextView {

    public HeaderTitleView(Context context) {
        this(context, null);
    }

    public HeaderTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        int padding = DensityUtils.dip2px(getContext(), 10);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setTextColor(0xff333333);
        setCompoundDrawablePadding(DensityUtils.dip2px(getContext(), 6));
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setTitle(int resId) {
        setText(resId);
    }

    /**
     * Intrinsic bounds draw the icon at its own size. The top, right and bottom slots are set to
     * none.
     */
    public void setLeftDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
