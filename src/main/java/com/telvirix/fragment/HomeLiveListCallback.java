/*
 * Handles the hot users that follow the followed live users on the home page. Hot users are marked
 * not live and counted in loadCount; depending on livePage and hotPage they are put after
 * followUsers and either replace or extend the adapter's rows. When page 0 has neither followed
 * nor hot users, a no-data adapter takes the list's place.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.LiveVideoResultList;
import com.telvirix.model.User;
import com.telvirix.recycleradapter.NoDataAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

class HomeLiveListCallback implements ResultCallback<LiveVideoResultList> {
    final HomeNewLiveFragment fragment;

    HomeLiveListCallback(HomeNewLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(LiveVideoResultList result) {
        this.fragment.refreshLayout.finishRefresh();
        this.fragment.refreshLayout.finishLoadMore();
        if (result.isSuccess()) {
            // The no-data view appears only when livePage is 0, this result is empty and
            // followUsers is empty as well.
            if ((this.fragment.livePage == 0) && (result.isEmpty()) && (this.fragment.followUsers.isEmpty())) {
                this.fragment.recyclerView.setAdapter(new NoDataAdapter(this.fragment.context, R.string.no_more_data));
                return;
            }
            this.fragment.hotUsers = ((ArrayList) result.getResult_data());
            if (this.fragment.hotUsers == null)
                this.fragment.hotUsers = new ArrayList();
            Iterator iterator = this.fragment.hotUsers.iterator();
            while (iterator.hasNext())
                ((User) iterator.next()).setLive(false);
            // loadCount counts only the hot users, taken before followUsers are prepended.
            this.fragment.loadCount = this.fragment.hotUsers.size();
            // A non-zero livePage means a later live page fell short and sent this request:
            // livePage resets to 0, the followed users go first and everything is appended.
            if (this.fragment.livePage != 0) {
                this.fragment.livePage = 0;
                this.fragment.hotUsers.addAll(0, this.fragment.followUsers);
                this.fragment.liveAdapter.addVideoUsers(this.fragment.hotUsers);
                return;
            }
            // Example: hotPage 0 with 4 followed and 16 hot users gives 20 rows, the 4 followed
            // first, replacing the adapter's rows; a later hotPage appends the hot users alone.
            if (this.fragment.hotPage == 0) {
                if (!this.fragment.followUsers.isEmpty()) {
                    this.fragment.hotUsers.addAll(0, this.fragment.followUsers);
                }
                this.fragment.liveAdapter.setVideoUsers(this.fragment.hotUsers);
                return;
            }
            this.fragment.liveAdapter.addVideoUsers(this.fragment.hotUsers);
            return;
        }
        ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
    }
}
