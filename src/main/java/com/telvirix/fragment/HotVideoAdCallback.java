/*
 * Handles the first step of a video page: the returned items are cached on the fragment and
 * counted. If they fill the count they are shown at once, with a new adapter on recommendPage 0 or
 * appended otherwise; if not, or if none came back, requestVideos() fetches regular videos to
 * follow them. Failures stop the refresh and show the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.recycleradapter.LiveVideoPicAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class HotVideoAdCallback implements ResultCallback<AdResultList> {
    final HotVideoFragment fragment;

    HotVideoAdCallback(HotVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AdResultList result) {
        if (result.isSuccess()) {
            // An empty success leaves cachedVideos and itemCount untouched and goes straight to
            // requestVideos().
            if (result.isEmpty()) {
                this.fragment.requestVideos();
                return;
            }
            this.fragment.cachedVideos = ((ArrayList) result.getResult_data());
            this.fragment.itemCount = this.fragment.cachedVideos.size();
            // On the not-full path the refresh keeps running until the video callback finishes it.
            if (!this.fragment.isCountFull()) {
                this.fragment.requestVideos();
            } else {
                this.fragment.refreshLayout.finishRefresh();
                this.fragment.refreshLayout.finishLoadMore();
                if (this.fragment.recommendPage == 0) {
                    // Page 0 always builds a fresh adapter, dropping any earlier rows.
                    this.fragment.videoAdapter = new LiveVideoPicAdapter(this.fragment.cachedVideos);
                    this.fragment.recyclerView.setAdapter(this.fragment.videoAdapter);
                } else {
                    this.fragment.videoAdapter.appendUsers(this.fragment.cachedVideos);
                }
            }
        } else {
            // On failure both the refresh and the load-more are finished.
            this.fragment.refreshLayout.finishRefresh();
            this.fragment.refreshLayout.finishLoadMore();
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
        }
    }
}
