/*
 * Plays a RecordVideoAdapter video on click, using the row position captured when getView bound
 * the row.
 */
package com.telvirix.adapter;

import android.view.View;

class VideoItemClickListener implements View.OnClickListener {
    final RecordVideoAdapter adapter;
    final int position;

    VideoItemClickListener(final RecordVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.playVideo(position);
    }
}
