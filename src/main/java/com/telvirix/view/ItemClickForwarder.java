/*
 * Forwards item clicks from the inner ListView to RefreshableListView's own listener, and only
 * when that listener is set. Clicks are dropped when the adapter, unwrapped or not, is a
 * NoDataAdapter. For a FixedHeaderListViewBaseAdapter behind header views, only clicks on data
 * rows are forwarded, and the row view is first tagged with the adapter's tag type and its item.
 * The position passed on is the raw list position, header rows included.
 */
package com.telvirix.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telvirix.R;
import com.telvirix.adapter.FixedHeaderListViewBaseAdapter;
import com.telvirix.adapter.NoDataAdapter;
import com.telvirix.util.ViewUtils;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
    final RefreshableListView refreshableListView;
    final ListView listView;

    ItemClickForwarder(RefreshableListView refreshableListView, ListView listView) {
        this.refreshableListView = refreshableListView;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (refreshableListView.onItemClickListener != null) {
            // 如果adapter是 NoDataAdapter , 说明不允许点击
            ListAdapter adapter = listView.getAdapter();
            // ListView wraps its adapter in a HeaderViewListAdapter once header or footer views
            // are added, so the real adapter must be unwrapped before its type is checked.
            if(adapter instanceof HeaderViewListAdapter){
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                if(adapter instanceof FixedHeaderListViewBaseAdapter){
                    int headersCount = listView.getHeaderViewsCount();
                    // Example: with 2 headers and 5 items, positions 2 to 6 are data rows.
                    // Position 0 or 1 is a header and 7 is past the data, so those clicks return
                    // without forwarding.
                    if (headersCount <= position && headersCount + adapter.getCount() > position) {
                        int tag_type = ((FixedHeaderListViewBaseAdapter) adapter).getTagType();
                        ViewUtils.setTag(view, R.id.fixed_tag_type, tag_type);
                        // Subtracting the header count turns the list position into the adapter
                        // index, so position 4 reads item 2.
                        Object data = adapter.getItem(position - headersCount);
                        ViewUtils.setTag(view, R.id.fixed_tag_data, data);
                    }else{
                        return;
                    }
                }
                if (!(adapter instanceof NoDataAdapter)) {
                    refreshableListView.onItemClickListener.onItemClick(parent, view, position, id);
                }
            }else if (!(adapter instanceof NoDataAdapter)) {
                refreshableListView.onItemClickListener.onItemClick(parent, view, position, id);
            }
        }
    }
}
