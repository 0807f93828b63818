/*
 * Receives the home page ads and puts them as header items in the live adapter, or shows the
 * server message when the request fails.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AdResultList;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

class HomeAdCallback implements ResultCallback<AdResultList> {
    final HomeNewLiveFragment fragment;

    HomeAdCallback(HomeNewLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AdResultList result) {
        // Both finishRefresh() and finishLoadMore() are called before the result is checked, so
        // the refresh layout stops on every path.
        this.fragment.refreshLayout.finishRefresh();
        this.fragment.refreshLayout.finishLoadMore();
        if (result.isSuccess()) {
            ArrayList ads = (ArrayList) result.getResult_data();
            this.fragment.liveAdapter.setHeaderUsers(ads);
        } else {
            ToastUtils.showToast(this.fragment.context, result.getMsg(this.fragment.context), Toast.LENGTH_LONG);
        }
        // Runs after success and failure alike, so a failed ad request never keeps the live list
        // from loading.
        this.fragment.requestLiveUsers();
    }
}
