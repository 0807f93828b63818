/*
 * Handles the recommended, not-live part of the square feed: users are marked not live, shuffled
 * and either appended to or set as recommendUsers, then showData() runs. A result shorter than
 * videoPageSize turns off canLoadVideo. A failed request steps videoOffset back by one, ends the
 * refresh and shows the server message.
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

class SquareRecommendResultCallback implements ResultCallback<LiveVideoResultList> {
    final SquareFragment fragment;

    SquareRecommendResultCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LiveVideoResultList result) {
        if (result.isSuccess()) {
            ArrayList users = (ArrayList) result.getResult_data();
            if (!result.isEmpty()) {
                Iterator iterator = users.iterator();
                while (iterator.hasNext())
                    ((User) iterator.next()).setLive(false);
                Collections.shuffle(users);
                LogUtils.debug("square", this.fragment.canLoadBanner + "hasRecommetLiveData::hasLiveData::" + this.fragment.canLoadRecommend);
                // Appending happens on a later offset, when a banner loads, or while
                // canLoadRecommend is still set; only a plain first page with none of these
                // replaces the list.
                if ((this.fragment.videoOffset != 0) || (this.fragment.canLoadBanner) || (this.fragment.canLoadRecommend)) {
                    this.fragment.recommendUsers.addAll(users);
                    if ((users == null) || (users.size() < this.fragment.videoPageSize))
                        this.fragment.canLoadVideo = false;
                    this.fragment.showData();
                    return;
                }
                this.fragment.recommendUsers = users;
            }
            // Example: 8 users with videoPageSize 10 turn off further video loads; 10 keep them
            // on.
            if ((users == null) || (users.size() < this.fragment.videoPageSize))
                this.fragment.canLoadVideo = false;
            this.fragment.showData();
            return;
        }
        this.fragment.videoOffset--;
        this.fragment.finishRefresh();
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
