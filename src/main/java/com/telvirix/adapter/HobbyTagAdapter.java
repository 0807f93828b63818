/*
 * Adapts its own list of Tag objects to plain TextViews that show each tag's name; the row id is
 * simply the position.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.model.Tag;
import com.telvirix.util.DensityUtils;

import java.util.ArrayList;

/**
 * Rows of the hobby tag popup, one tag name each.
 */
public class HobbyTagAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Tag> tags = new ArrayList<Tag>();

    public HobbyTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Tag getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. Only a newly created TextView gets the 12dp
        // padding, which a recycled one already carries.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            int padding = DensityUtils.dip2px(context, 12);
            view.setPadding(padding, padding, padding, padding);
        }
        view.setText(getItem(position).getName());
        return view;
    }
}
