/*
 * Handles the server's answer to a delete from VideoListAdapter2: success removes the item from
 * the adapter's list and calls setVideos with that same list so notifyDataSetChanged redraws it;
 * failure shows the server message in a long toast.
 */
package com.telvirix.adapter;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class DeleteVideoCallback implements ResultCallback<SimpleResult> {
    final VideoDeleteClickListener listener;

    DeleteVideoCallback(VideoDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(SimpleResult result) {
        if (result.isSuccess()) {
            listener.adapter.videos.remove(listener.video);
            listener.adapter.setVideos(listener.adapter.videos);
        } else {
            ToastUtils.showToast(listener.adapter.context,
                    result.getMsg(listener.adapter.context), Toast.LENGTH_LONG);
        }
    }
}
