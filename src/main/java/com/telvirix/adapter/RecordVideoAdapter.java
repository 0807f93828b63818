/*
 * Lists recorded videos with an upload-state label, thumbnail, time and title, and routes row
 * actions to listener classes that call back into it. Each label's text comes from the share type
 * stored for that video in DbManager, not from the Video in the list. A tap on the frame plays the
 * local file, and deleteVideo asks for confirmation in a dialog. The list and Handler are held as
 * the caller passes them.
 */
package com.telvirix.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.db.DbManager;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Video;
import com.telvirix.upload.UploadStatus;
import com.telvirix.util.DateUtils;
import com.telvirix.view.RatioFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class RecordVideoAdapter extends BaseAdapter {

    Context context;

    /**
     * Held by reference as passed in; getCount returns 0 when it is null.
     */
    List<Video> videos;

    DbManager dbManager;

    Handler handler;

    private ApiClient api;

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    public RecordVideoAdapter(Context context, List<Video> videos,
                              ApiClient api, Handler handler) {
        this.context = context;
        this.api = api;
        this.videos = videos;
        dbManager = DbManager.getInstance();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    public Video getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VideoListViewHolder holder = null;
        // A fresh row inflates the layout and fills a new holder; its tag is set after binding,
        // near the end of getView.
        if (convertView == null) {
            holder = new VideoListViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_record_video_list, null);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.uploadStateText = (TextView) convertView
                    .findViewById(R.id.tv_upload_state);
            holder.thumbImage = (ImageView) convertView
                    .findViewById(R.id.iv_video_thumb);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_video_title);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.btn_video_delete);

            RatioFrameLayout frameLayout = (RatioFrameLayout) convertView.findViewById(R.id.fl);
            // setRatio(1) is applied only when the row is inflated, since a recycled row keeps the
            // frame it already configured.
            frameLayout.setRatio(1);

        } else {
            holder = (VideoListViewHolder) convertView.getTag();
        }
        // bound on every call so recycled rows play their current video
        convertView.findViewById(R.id.fl).setOnClickListener(new VideoItemClickListener(this, position));
        final Video video = getVideo(position);
        // Looked up in the database on each bind by video id; for example a stored type 3 with
        // upload progress 42 shows "42%".
        final int type = getVideoShareType(video.getVideoId());
        switch (type) {
            case -1:
                holder.uploadStateText.setText("编辑");
                break;
            case 2:
                holder.uploadStateText.setText("等待上传");
                break;
            case 3:
                holder.uploadStateText.setText(video.getUploadProgress() + "%");
                break;
            case 5:
                holder.uploadStateText.setText("上传完成");
                break;
            case 7:
                holder.uploadStateText.setText("继续上传");
                break;
            case 8:
                holder.uploadStateText.setText("开始上传");
                break;

            // Other states clear the label so a recycled row shows no stale text.
            default:
                holder.uploadStateText.setText("");
                break;
        }

        // Creation time is formatted by DateUtils with a year-to-seconds pattern.
        holder.timeText.setText(DateUtils.formatTime(video.getVideoCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        String iconUrl =video.getVideoIconUrl();
        if(TextUtils.isEmpty(iconUrl)||!iconUrl.startsWith("http")){
            ImageLoader.getInstance().displayImage("file://"+iconUrl, holder.thumbImage);
        } else{
            ImageLoader.getInstance().displayImage(iconUrl, holder.thumbImage);
        }
        holder.titleText.setText(video.getVideoTitle());

        // Setting the tag on both branches gives a freshly inflated row its holder for the next
        // recycle.
        convertView.setTag(holder);
        // The listener captures the type computed above, so the label's action matches the text it
        // shows.
        holder.uploadStateText.setOnClickListener(new VideoActionClickListener(this, type, video));
        holder.deleteButton.setOnClickListener(new RecordVideoDeleteClickListener(this, video));
        return convertView;
    }

    static class VideoListViewHolder {
        public ImageButton deleteButton;
        private TextView timeText;
        private TextView uploadStateText;
        private ImageView thumbImage;
        private TextView titleText;
    }

    /**
     * Starts from the UploadStatus.UNKNOW code and returns it when there is no DbManager or no
     * stored Video for the id; otherwise returns the stored share type.
     */
    private int getVideoShareType(String videoId) {
        int result = UploadStatus.UNKNOW.getCode();

        if (dbManager == null) {
            return result;
        }

        final Video video = dbManager.getVideoByName(videoId);

        if (video != null) {
            result = video.getShareType();
        }

        return result;
    }

    final void playVideo(final int index) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        final File video = new File(videos.get(index).getVideoUrl());
        if (video.exists()) {
            intent.setDataAndType(Uri.fromFile(video), "video/*");
            context.startActivity(intent);
        }
    }

    /**
     * Shows a confirm dialog for the given video; the removal itself is left to
     * VideoRemoveClickListener on confirm, and cancel goes to NoOpClickListener.
     */
    void deleteVideo(final Video video) {
        final YSXDialogFragment.Builder builder = new YSXDialogFragment.Builder(context)
                .setContent(context.getString(R.string.str_delete_video)).setTitle(context.getString(R.string.str_video_delete_dialog_tips)).setConfirmListener(new VideoRemoveClickListener(this, video))
                .setCancelListener(new NoOpClickListener(this));
        final YSXDialogFragment f = builder.build();
        f.createDialog(context, null, false).show();
    }
}
