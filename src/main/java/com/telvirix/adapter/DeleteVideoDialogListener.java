/*
 * First step of deleting a video from VideoListAdapter: a tap opens a cancelable confirmation
 * dialog, and only its confirm button, through ConfirmDeleteClickListener, sends the delete
 * request.
 */
package com.telvirix.adapter;

import android.view.View;

import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.model.User;

/**
 * 删除视频的点击
 */
class DeleteVideoDialogListener implements View.OnClickListener {
    final VideoListAdapter holder;
    final User user;

    DeleteVideoDialogListener(VideoListAdapter holder, User user) {
        this.holder = holder;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        new YSXDialogFragment.Builder(holder.context).setCancelable(true).setContent("确定删除该视频？")
                .setConfirmListener(new ConfirmDeleteClickListener(DeleteVideoDialogListener.this)).build()
                .createDialog(holder.context, v, false)
                .show();
    }
}
