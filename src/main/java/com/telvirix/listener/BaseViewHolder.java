/*
 * Common RecyclerView holder that several row holders here extend, adding nothing.
 */
package com.telvirix.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View v) {
        super(v);
    }
}
