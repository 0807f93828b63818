/*
 * Pull-to-refresh for the album grid, where pulling down reloads the photos through loadPhotos().
 */
package com.telvirix.ui;

import android.widget.GridView;

import com.lee.pullrefresh.ui.PullToRefreshBase;

class GoddessAlbumRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final GoddessAlbumActivity activity;

    GoddessAlbumRefreshListener(GoddessAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.loadPhotos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }
    
}
