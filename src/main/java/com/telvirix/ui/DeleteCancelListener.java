/*
 * Click handler with an empty body, so tapping cancel leaves the album as it is.
 */
package com.telvirix.ui;

import android.view.View;

/**
 * 删除相册图片的取消按钮：什么也不做，对话框自己关闭。
 */
class DeleteCancelListener implements View.OnClickListener {

    final CloudAlbumActivity activity;

    DeleteCancelListener(CloudAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
