/*
 * Passes taps on a SortTabBarView sort row to its OnTabClickListener. The listener is read at tap
 * time, and a tap with none set does nothing.
 */
package com.telvirix.view;

import android.view.View;

class TabBarClickForwarder implements View.OnClickListener {
    final SortTabBarView sortTabBarView;

    TabBarClickForwarder(SortTabBarView sortTabBarView) {
        this.sortTabBarView = sortTabBarView;
    }

    @Override
    public void onClick(View v) {
        if (sortTabBarView.tabClickListener != null) {
            sortTabBarView.tabClickListener.onTabClick(v);
        }
    }
}
