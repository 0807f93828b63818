package com.telvirix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A goddess story row; only held by GoddessCommingAdapter, which builds its rows from
 * item_goddess_story.
 */
public class GoddessStoryView extends LinearLayout {

    public GoddessStoryView(Context context) {
        this(context, null);
    }

    /**
     * This adds no state or drawing of its own to LinearLayout.
     */
    public GoddessStoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
