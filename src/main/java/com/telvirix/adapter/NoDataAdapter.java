/*
 * Supplies a one-row list that shows an empty-state message, chosen by the state given to the
 * constructor or to setState. The row's TextView is cached in a NoDataViewHolder stored as the
 * view tag, so recycled views skip the lookup.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvirix.R;

public class NoDataAdapter extends BaseAdapter {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NETWORK_ERROR = 1;

    private Context context;
    private int state;

    public NoDataAdapter(Context context, int state) {
        this.state = state;
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public long getItemId(int position) {
        // The single row has id -1 rather than a position-based id.
        return -1;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoDataViewHolder noDataViewHolder = null;
        if (convertView == null) {
            noDataViewHolder = new NoDataViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_no_data, null);
            noDataViewHolder.textView = (TextView) convertView.findViewById(R.id.tv_no_data);
            convertView.setTag(noDataViewHolder);
        } else {
            noDataViewHolder = (NoDataViewHolder) convertView.getTag();
        }

        // TYPE_NETWORK_ERROR shows a fixed network message and TYPE_DEFAULT the default_no_data
        // string resource, while any other state clears the text so a reused view keeps no stale
        // message.
        if (state == TYPE_NETWORK_ERROR)
            noDataViewHolder.textView.setText("网络不给力, 再刷新一下吧");
        else if (state == TYPE_DEFAULT)
            noDataViewHolder.textView.setText(R.string.default_no_data);
        else
            noDataViewHolder.textView.setText("");

        return convertView;
    }

    final static class NoDataViewHolder {
        TextView textView;
    }
}
