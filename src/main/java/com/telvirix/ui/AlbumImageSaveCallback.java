/*
 * Handles the reply to registering an uploaded image in the album. The wait dialog closes either
 * way. A success shows a short toast and calls the activity's onRefresh; a failure shows the
 * server's message in a long toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AlbumResult;
import com.telvirix.model.AlbumInfo;
import com.telvirix.util.ToastUtils;

/**
 * 图片登记到相册后从第 0 页重新加载，新图片带着服务器给的 album_id 出现。
 */
class AlbumImageSaveCallback implements ResultCallback<AlbumResult> {

    final CloudAlbumActivity activity;
    final AlbumInfo albumImage;

    AlbumImageSaveCallback(CloudAlbumActivity activity, AlbumInfo albumImage) {
        this.activity = activity;
        this.albumImage = albumImage;
    }

    @Override
    public void onResult(AlbumResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            ToastUtils.showToast(activity.mContext, "上传成功", Toast.LENGTH_SHORT);
            // Reloads instead of inserting the picture locally, so the list shows exactly what the
            // server now holds.
            activity.onRefresh();
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
