/*
 * Shows a list of strings, one per row, in the tv_item_menu text view of item_string_layout. That
 * view is cached in a StringViewHolder tag so recycled rows skip the lookup.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.R;

import java.util.ArrayList;
import java.util.List;

public class StringAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setItems is called.
     */
    private List<String> items = new ArrayList<String>();

    public StringAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        // The given list is kept by reference, so later changes to it show only after
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder stringViewHolder = null;
        if (convertView == null) {
            stringViewHolder = new StringViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_string_layout, null);
            stringViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_item_menu);
            convertView.setTag(stringViewHolder);
        } else
            stringViewHolder = (StringViewHolder) convertView.getTag();
        stringViewHolder.textView.setText(items.get(position));
        return convertView;
    }

    final static class StringViewHolder {
        private TextView textView;
    }
}
