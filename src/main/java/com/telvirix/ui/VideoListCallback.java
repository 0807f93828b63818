/*
 * Applies one page of cloud videos to CloudVideoActivity. The refresh indicator stops first,
 * whatever the outcome. On success, itemCount takes the page's size and isPageFull decides whether
 * more pages can load. On failure, a long toast shows the server's message and the list stays as
 * it was.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.adapter.NoDataAdapter;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.CloudVideoResultList;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

/**
 * 云视频列表的一页：第 0 页替换列表（空时显示无数据），之后的页追加。
 */
class VideoListCallback implements ResultCallback<CloudVideoResultList> {

    final CloudVideoActivity activity;

    VideoListCallback(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CloudVideoResultList result) {
        activity.stopRefresh();
        if (result.isSuccess()) {
            // An empty result becomes an empty list, so the size and adapter calls below never see
            // null.
            ArrayList<User> list = result.isEmpty() ? new ArrayList<User>() : result.getResult_data();
            activity.itemCount = list.size();
            if (activity.pageIndex == 0) {
                activity.users = list;
                activity.adapter.setUsers(list);
                activity.gridView.setAdapter(list.isEmpty()
                        ? new NoDataAdapter(activity.mContext, NoDataAdapter.TYPE_DEFAULT) : activity.adapter);
            } else {
                activity.adapter.addUsers(list);
            }
            activity.refreshView.setHasMoreData(activity.isPageFull());
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
