/*
 * Lists video entries, stored as User objects, as cards with cover, play count, title and upload
 * time, and shows a delete button only on videos owned by the signed-in user. setVideos swaps in a
 * caller's list and addVideos appends to the current one; both redraw the list. The delete button
 * hands the row's item to VideoDeleteClickListener, whose DeleteVideoCallback removes it from
 * videos on success.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.model.User;
import com.telvirix.util.DateUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.view.RatioFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public class VideoListAdapter2 extends BaseAdapter {
    Context context;
    /**
     * Starts empty so getCount works before any data arrives; setVideos replaces this reference
     * with the caller's list, so the adapter and the caller then share one list.
     */
    List<User> videos = new ArrayList<User>();

    com.telvirix.http.ApiClient httpClient;

    public VideoListAdapter2(Context context, com.telvirix.http.ApiClient request) {
        super();
        this.context = context;
        httpClient = request;
    }

    public void setVideos(List<User> videos) {
        // A null list is logged and ignored, keeping the rows already shown.
        if (videos == null) {
            com.telvirix.util.LogUtils.log("test", "set videos is null");
            return;
        }
        this.videos = videos;
        notifyDataSetChanged();
    }

    public void addVideos(List<User> liveUrls) {
        videos.addAll(liveUrls);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    public User getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        if (convertView == null) {
            holder = new VideoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_video, null);
            RatioFrameLayout frame = (RatioFrameLayout) convertView.findViewById(R.id.ll_video_layout);
            frame.setRatio(1.0f);
            holder.cover = (ImageView) convertView.findViewById(R.id.iv_video_icon);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_paly_num);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.btn_video_delete);
            holder.title = (TextView) convertView.findViewById(R.id.tv_video_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_video_time);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }
        User item = videos.get(position);
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getImage_url(), holder.cover);
            holder.playCount.setText(item.getClick_num());
            holder.title.setText(item.getTitle());
            // add_time is parsed with toLongSafe and formatted as a full date and time down to
            // seconds.
            holder.time.setText(DateUtils.formatTimestamp(
                    StringUtils.toLongSafe(item.getAdd_time()), "yyyy-MM-dd HH:mm:ss"));
        }
        //只能删除自己的视频
        if (item == null || isNotOwnVideo(item.getUid())) {
            // Hidden both for a null item and for other users' videos, and set on every bind, so a
            // recycled row never keeps the delete button of an earlier row.
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        //视频删除
        holder.deleteButton.setOnClickListener(new VideoDeleteClickListener(VideoListAdapter2.this, item));
        return convertView;
    }

    private boolean isNotOwnVideo(String uid) {
        // Owner IDs are compared as integers after toIntSafe parsing, not as strings; the
        // signed-in user comes from the SessionController instance for this context.
        SessionController controller = SessionController.getInstance(context);
        User ownUser = controller.getUser();
        String ownUserID = ownUser.getUid();
        if (StringUtils.toIntSafe(uid) != StringUtils.toIntSafe(ownUserID)) {
            return true;
        }
        return false;
    }

    /**
     * Child views of one card, looked up once at inflation and reused through the view tag.
     */
    static final class VideoViewHolder {
        ImageView cover;
        TextView time;
        TextView playCount;
        TextView title;
        ImageButton deleteButton;
    }

}
