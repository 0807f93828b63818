/*
 * Handles the server's reply to deleting one album picture. On success it removes that picture
 * from the adapter; otherwise it shows the server's message as a long toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.model.AlbumInfo;
import com.telvirix.util.ToastUtils;

/**
 * 服务器删除成功后才从列表中移除这张图片。
 */
class AlbumDeleteCallback implements ResultCallback<SimpleResult> {

    final CloudAlbumActivity activity;
    final AlbumInfo albumInfo;

    AlbumDeleteCallback(CloudAlbumActivity activity, AlbumInfo albumInfo) {
        this.activity = activity;
        this.albumInfo = albumInfo;
    }

    @Override
    public void onResult(SimpleResult result) {
        // This runs before the branch, so the wait dialog closes on failure as well as on success.
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            activity.adapter.removeAlbum(albumInfo);
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
