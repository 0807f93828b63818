/*
 * Final step of the confirmed video delete started by DeleteVideoDialogListener: on success it
 * removes the bound User from the VideoListAdapter's users list and passes that list back through
 * setUsers; on failure it shows the server's message in a long toast.
 */
package com.telvirix.adapter;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.ToastUtils;

class ConfirmDeleteCallback implements ResultCallback<SimpleResult> {
    final ConfirmDeleteClickListener listener;

    ConfirmDeleteCallback(ConfirmDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(SimpleResult result) {
        if (result.isSuccess()) {
            listener.dialogHolder.holder.users.remove(listener.dialogHolder.user);
            listener.dialogHolder.holder.setUsers(listener.dialogHolder.holder.users);
        } else {
            ToastUtils.showToast(listener.dialogHolder.holder.context,
                    result.getMsg(listener.dialogHolder.holder.context), Toast.LENGTH_LONG);
        }
    }
}
