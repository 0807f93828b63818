/*
 * Shows videos as fixed-width columns with a cover image and title, one per User in the base data
 * list. Each cell's width is a quarter of the parent's width as measured when the holder is
 * created, and every cell gets a click tag with its position.
 */
package com.telvirix.recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvirix.R;
import com.telvirix.listener.VideoTitleViewHolder;
import com.telvirix.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LiveVideoColumnAdapter extends BaseRecyclerAdapter<User, RecyclerView.ViewHolder> {
    private int columnCount = 4;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHotHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        bindHotHolder((VideoTitleViewHolder) vh, position);
    }

    public LiveVideoColumnAdapter(List list)
    {
        super(list);
    }

    @Override
    public int getItemCount() {
        // Reads data directly, so a non-null list is required.
        return data.size();
    }

    public void bindHotHolder(VideoTitleViewHolder holder, int position) {
        // Click binding happens before the range check, so even unfilled cells report their
        // position.
        bindClick(holder.itemView, position);
        if (data != null && data.size() > position) {
            User user = data.get(position);
            ImageLoader.getInstance().displayImage(user.getImage_url(), holder.videoImage);
            holder.title.setText(user.getTitle());
        }
    }

    public VideoTitleViewHolder createHotHolder(ViewGroup parent, int viewType) {
        View videoView = View.inflate(parent.getContext(), R.layout.live_video_view, null);
        // With columnCount 4 and a 1080 px parent, each cell is 270 px wide and as tall as the
        // parent.
        int videoWidth = parent.getWidth() / columnCount;
        videoView.setLayoutParams(new ViewGroup.LayoutParams(videoWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VideoTitleViewHolder(videoView);
    }
}
