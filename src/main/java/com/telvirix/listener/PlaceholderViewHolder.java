/*
 * Placeholder row holder that extends RecyclerView.ViewHolder directly, not BaseViewHolder, and
 * adds no views.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Document: 占位
 */
public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View v) {
        super(v);
    }
}
