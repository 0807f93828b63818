/*
 * Callback for a tap on a list item, given the view and its position.
 */
package com.telvirix.listener;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
