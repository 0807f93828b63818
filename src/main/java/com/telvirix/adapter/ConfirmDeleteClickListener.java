/*
 * Runs when the user confirms the delete dialog: sends a delete request for the bound item's vid
 * through the adapter's ApiClient, with ConfirmDeleteCallback handling the result.
 */
package com.telvirix.adapter;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteVideoDialogListener dialogHolder;

    ConfirmDeleteClickListener(DeleteVideoDialogListener dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        String id = dialogHolder.user.getVid();
        dialogHolder.holder.apiClient.deleteVideo(id, new ConfirmDeleteCallback(this));
    }
}
