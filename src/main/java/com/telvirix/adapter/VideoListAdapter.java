/*
 * Lists users' videos as LiveVideoItem rows, each bound through setVideoData and given a
 * DeleteVideoDialogListener for its user. Row views are cached in VideoViewHolder tags. setUsers
 * and addUsers change the data, setItemVisibility changes a visibility value applied to every row,
 * and each call is followed by a redraw.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvirix.http.ApiClient;
import com.telvirix.model.User;
import com.telvirix.view.LiveVideoItem;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    ArrayList<User> users;
    /**
     * Defaults to GONE, so rows stay hidden until setItemVisibility passes another value.
     */
    private int itemVisibility = View.GONE;

    ApiClient apiClient;

    public VideoListAdapter(Context context, ApiClient apiClient) {
        this.context = context;
        this.apiClient = apiClient;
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

    public void setItemVisibility(int visibility) {
        itemVisibility = visibility;
        notifyDataSetChanged();
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void addUsers(ArrayList<User> users) {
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
            holder.video = new LiveVideoItem(context);
            convertView = holder.video;
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        final User user = getItem(position);
        holder.video.setVideoData(user);
        holder.video.setVisibility(itemVisibility);
        // A new listener is set on every bind, so a recycled row acts on the user it now shows,
        // not the one it first held.
        holder.video.setOnClickListener(new DeleteVideoDialogListener(this, user));

        return convertView;
    }

    static class VideoViewHolder {
        LiveVideoItem video;
    }
}
