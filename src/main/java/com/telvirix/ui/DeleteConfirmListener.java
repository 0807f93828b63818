/*
 * Binds one album picture to the confirm button; each tap passes that same picture to the
 * activity's deleteAlbum.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.model.AlbumInfo;

/**
 * 删除相册图片的确认按钮。
 */
class DeleteConfirmListener implements View.OnClickListener {

    final CloudAlbumActivity activity;
    final AlbumInfo albumInfo;

    DeleteConfirmListener(CloudAlbumActivity activity, AlbumInfo albumInfo) {
        this.activity = activity;
        this.albumInfo = albumInfo;
    }

    @Override
    public void onClick(View v) {
        activity.deleteAlbum(albumInfo);
    }
}
