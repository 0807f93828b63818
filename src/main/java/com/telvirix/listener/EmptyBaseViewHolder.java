/*
 * Holder for an empty row; it adds no views to the base holder.
 */
package com.telvirix.listener;

import android.view.View;

/**
 * Document: 空白
 */
public class EmptyBaseViewHolder extends BaseViewHolder {
    public EmptyBaseViewHolder(View v) {
        super(v);
    }
}
