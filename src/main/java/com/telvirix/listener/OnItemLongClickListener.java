/*
 * Callback for a long press on a list item, returning a boolean to its caller.
 */
package com.telvirix.listener;

import android.view.View;

/**
 * 长时间监听类
 */
public interface OnItemLongClickListener {
    public boolean onItemLongClick(View v, int position);
}
