/*
 * Shows each ChatItem as a circular head image, loaded through Universal Image Loader with the
 * head display options from ImageUtils. setItems replaces the backing list and redraws, and a null
 * list yields zero rows.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvirix.R;
import com.telvirix.model.ChatItem;
import com.telvirix.util.ImageUtils;
import com.telvirix.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ChatItemAdapter extends BaseAdapter {

    private ArrayList<ChatItem> items;

    public ChatItemAdapter() {
        items = new ArrayList<ChatItem>();
    }

    public void setItems(ArrayList<ChatItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ChatItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A new item_user_head view is inflated on every call and convertView is not reused, so no
        // holder or tag is needed.
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_head, null);

        CircleImageView headImage = (CircleImageView) view.findViewById(R.id.imageview);
        ChatItem item = getItem(position);
        ImageLoader.getInstance().displayImage(item.userHeadImageUrl, headImage, ImageUtils.getHeadDisplayOptions());
        return view;
    }
}
