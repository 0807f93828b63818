/*
 * Passes its three arguments straight to LinearLayoutManager and overrides nothing else, so it
 * lays out exactly like the base class.
 */
package com.telvirix.recycleradapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager used by the app's recycler lists.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
