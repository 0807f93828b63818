/*
 * Handles the live part of the square feed: live users are marked live, shuffled and either
 * replace or join recommendUsers before showData(). A full page stops there; a short or empty page
 * turns off live paging and moves on to requestVideo(). A failed request steps liveOffset back by
 * one, ends the refresh and shows the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.model.User;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class SquareLiveResultCallback implements ResultCallback<LiveVideoResultList> {
    final SquareFragment fragment;

    SquareLiveResultCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LiveVideoResultList result) {
        if (result.isSuccess()) {
            ArrayList users = (ArrayList) result.getResult_data();
            LogUtils.debug("square", result.isEmpty() + "::empty");
            if (!result.isEmpty()) {
                Iterator iterator = users.iterator();
                while (iterator.hasNext())
                    ((User) iterator.next()).setLive(true);
                Collections.shuffle(users);
                // The list is replaced only on the first offset when no banner loads; otherwise
                // users are added to what is already collected.
                if ((this.fragment.liveOffset != 0) || (this.fragment.canLoadBanner)) {
                    this.fragment.recommendUsers.addAll(users);
                } else {
                    this.fragment.recommendUsers = users;
                }
                this.fragment.showData();
                // Example: with livePageSize 20, a return of 20 keeps live paging on; 15 fall
                // through to disable it and request videos.
                if (users.size() == this.fragment.livePageSize)
                    return;
            } else if (this.fragment.liveOffset == 0) {
                // An empty first live page clears canLoadRecommend, which the recommend callback
                // checks when choosing between replacing and appending.
                this.fragment.canLoadRecommend = false;
            }
            this.fragment.canLoadLiveOffset = false;
            this.fragment.requestVideo();
            return;
        }
        this.fragment.liveOffset--;
        this.fragment.finishRefresh();
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
