/*
 * Lists users as LiveVideoView rows filled through setAdData. Each row view is created once and
 * cached in a VideoViewHolder tag. On every getView call it is rebound to the user at its
 * position, so a recycled view never keeps an earlier user's data.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvirix.model.User;
import com.telvirix.view.LiveVideoView;

import java.util.ArrayList;

public class RecommendVideoAdapter extends BaseAdapter {

    private ArrayList<User> users;
    private Context context;

    public RecommendVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The list is kept by reference, and null leaves zero rows.
     */
    public void setUsers(ArrayList<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void addUsers(ArrayList<User> users) {
        // Appending creates the list on first use, so addUsers works before setUsers.
        if (this.users == null)
            this.users = new ArrayList<User>();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder = null;
        if (convertView == null) {
            holder = new VideoViewHolder();
            holder.video = new LiveVideoView(context);
            convertView = holder.video;
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        User user = getItem(position);
        holder.video.setAdData(user);
        return convertView;
    }

    static class VideoViewHolder {
        LiveVideoView video;
    }
}
