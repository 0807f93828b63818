/*
 * Handles the regular videos that follow the cached items of a video page. The refresh ends first;
 * the videos are counted in loadedCount and the cached items are put in front when the cached step
 * sent this request or on videoPage 0. The adapter is created on demand, replaced on page 0 and
 * extended on later pages; an empty first page with nothing cached shows a no-data adapter
 * instead.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.VideoResultList;
import com.telvirix.recycleradapter.LiveVideoPicAdapter;
import com.telvirix.recycleradapter.NoDataAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class HotVideoListCallback implements ResultCallback<VideoResultList> {
    final HotVideoFragment fragment;

    HotVideoListCallback(HotVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(VideoResultList result) {
        this.fragment.refreshLayout.finishRefresh();
        this.fragment.refreshLayout.finishLoadMore();
        if (result.isSuccess()) {
            // The no-data view needs all three: videoPage 0, an empty result and no cached videos.
            if ((this.fragment.videoPage == 0) && (result.isEmpty()) && (this.fragment.cachedVideos.isEmpty())) {
                this.fragment.recyclerView.setAdapter(new NoDataAdapter(this.fragment.context, R.string.no_more_data));
                return;
            }
            this.fragment.videos = ((ArrayList) result.getResult_data());
            if (this.fragment.videos == null) {
                this.fragment.videos = new ArrayList();
            }
            // loadedCount is taken before cached items are prepended, so it counts only this
            // request's videos.
            this.fragment.loadedCount = this.fragment.videos.size();
            // A non-zero recommendPage marks a follow-up to a short cached page: the counter
            // resets to 0, cached items go first and all are appended.
            if (this.fragment.recommendPage != 0) {
                this.fragment.recommendPage = 0;
                this.fragment.videos.addAll(0, this.fragment.cachedVideos);
                this.fragment.videoAdapter.appendUsers(this.fragment.videos);
                return;
            }
            if (this.fragment.videoPage == 0) {
                if (!this.fragment.cachedVideos.isEmpty()) {
                    this.fragment.videos.addAll(0, this.fragment.cachedVideos);
                }
                // The adapter can still be null here, for instance when the cached step returned
                // nothing on the first page and so never built one.
                if (this.fragment.videoAdapter == null) {
                    this.fragment.videoAdapter = new LiveVideoPicAdapter(this.fragment.videos);
                    this.fragment.recyclerView.setAdapter(this.fragment.videoAdapter);
                } else {
                    this.fragment.videoAdapter.setUsers(this.fragment.videos);
                }
            } else {
                this.fragment.videoAdapter.appendUsers(this.fragment.videos);
            }
        } else {
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
        }
    }
}
