/*
 * Removes a locally recorded video: deletes its video and icon paths through FileUtils, drops its
 * database record keyed by the video URL, then removes it from the adapter's list and refreshes.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.Video;
import com.telvirix.util.FileUtils;

/**
 * 移除视频点击
 */
class VideoRemoveClickListener implements View.OnClickListener {
    final RecordVideoAdapter adapter;
    final Video video;

    VideoRemoveClickListener(RecordVideoAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        FileUtils.deleteDirectory(video.getVideoUrl());
        FileUtils.deleteDirectory(video.getVideoIconUrl());
        adapter.dbManager.removeRecord(video.getVideoUrl());
        adapter.videos.remove(video);
        adapter.notifyDataSetChanged();
    }
}
