/*
 * Holder for a blank row that keeps only the row view.
 */
package com.telvirix.listener;

import android.view.View;

/**
 * Document: 空白
 */
public class BlankViewHolder extends BaseViewHolder {
    public BlankViewHolder(View v) {
        super(v);
    }
}
