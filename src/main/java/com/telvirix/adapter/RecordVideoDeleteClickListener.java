/*
 * Binds one Video to a delete button and forwards a click to the owning RecordVideoAdapter's
 * deleteVideo for that video.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.model.Video;

class RecordVideoDeleteClickListener implements View.OnClickListener {
    final RecordVideoAdapter adapter;
    final Video video;

    RecordVideoDeleteClickListener(RecordVideoAdapter adapter, Video video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteVideo(video);
    }
}
