package com.telvirix.adapter;

import android.widget.BaseAdapter;

/**
 * Adapter of a list with fixed header rows; its tag type is put on a clicked row (with the row's
 * data) so the list's click listener can tell which list the row came from.
 */
public abstract class FixedHeaderListViewBaseAdapter extends BaseAdapter {

    /**
     * Must differ between adapters whose rows share one click listener.
     */
    public abstract int getTagType();
}
