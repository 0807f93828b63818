/*
 * Handles pulls on the cloud video grid by changing CloudVideoActivity's pageIndex and calling
 * loadVideos. Both directions share pageIndex with the activity and its page callback.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.util.ToastUtils;
import in.srain.cube.views.GridViewWithHeaderAndFooter;
import com.lee.pullrefresh.ui.PullToRefreshBase;

/**
 * 云视频列表：下拉从第 0 页重新加载，上拉在上一页满页时加载下一页。
 */
class VideoRefreshListener implements PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> {

    final CloudVideoActivity activity;

    VideoRefreshListener(CloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        activity.pageIndex = 0;
        activity.loadVideos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        // isPageFull reflects the last loaded page; when that page was short, the pull ends at
        // once and no request is sent.
        if (activity.isPageFull()) {
            activity.pageIndex++;
            activity.loadVideos();
        } else {
            activity.stopRefresh();
            refreshView.setHasMoreData(false);
            ToastUtils.showToastByResId(activity.mContext, R.string.no_more_data, Toast.LENGTH_SHORT);
        }
    }
}
