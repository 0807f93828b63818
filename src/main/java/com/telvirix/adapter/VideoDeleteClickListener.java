/*
 * Deletes a video from VideoListAdapter2 as soon as its delete icon is tapped, with no
 * confirmation, sending the bound item's vid to the server and leaving the result to
 * DeleteVideoCallback.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.User;

/**
 * 删除图标点击
 */
class VideoDeleteClickListener implements View.OnClickListener {
    final VideoListAdapter2 adapter;
    final User video;

    VideoDeleteClickListener(VideoListAdapter2 adapter, User video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        String id = video.getVid();
        adapter.httpClient.deleteVideo(id, new DeleteVideoCallback(this));
    }
}
