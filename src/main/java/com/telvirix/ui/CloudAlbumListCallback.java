/*
 * Turns one page of the album list reply into screen state. It stops the wait dialog and both
 * refresh indicators, merges the page into the activity's shared albums list, updates hasMore, and
 * builds the adapter on the first successful reply or notifies it after that.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AlbumListResult;
import com.telvirix.model.AlbumInfo;
import com.telvirix.recycleradapter.AlbumAdapter;
import com.telvirix.util.ToastUtils;

import java.util.ArrayList;

/**
 * 个人相册的一页：第 0 页替换列表，之后的页追加；满页才还有下一页。
 */
class CloudAlbumListCallback implements ResultCallback<AlbumListResult> {

    final CloudAlbumActivity activity;

    CloudAlbumListCallback(CloudAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AlbumListResult result) {
        activity.hideWaitDialog();
        // Both indicators end on every reply, success or not, because the same callback answers
        // pull-to-refresh and load-more.
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        if (result.isSuccess()) {
            // An empty result becomes an empty list, so the page logic below still runs and page 0
            // still clears the list.
            ArrayList<AlbumInfo> list = result.isEmpty() ? new ArrayList<AlbumInfo>() : result.getResult_data();
            if (activity.pageIndex == 0) {
                activity.albums.clear();
            }
            activity.albums.addAll(list);
            // With pageSize 20, a page of 20 keeps load-more on and a page of 7 turns it off; a
            // total that is an exact multiple costs one more, empty request.
            activity.hasMore = list.size() >= activity.pageSize;
            if (activity.adapter == null) {
                // 自己的相册末尾多一个添加图片的格子
                activity.adapter = new AlbumAdapter(activity.isSelf, activity.albums);
                activity.adapter.setOnItemClickListener(activity);
                activity.adapter.setOnItemLongClickListener(activity);
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
