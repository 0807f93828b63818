/*
 * Receives the user lookup started by followById. On success it binds the user into the dialog,
 * which hides the loading view and may request the follow state. On failure it shows the server
 * message as a long toast, and the loading view stays as it was.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class UserInfoCallback implements ResultCallback<UserResult> {
    final AnchorInfoDialog anchorInfoDialog;

    UserInfoCallback(AnchorInfoDialog anchorInfoDialog) {
        this.anchorInfoDialog = anchorInfoDialog;
    }

    @Override public void onResult(UserResult rs) {
        if (rs.isSuccess()) {
            User user = rs.getResult_data();
            anchorInfoDialog.bindUser(user);
        } else {
            ToastUtils.showToast(anchorInfoDialog.context, rs.getMsg(anchorInfoDialog.context), Toast.LENGTH_LONG);
        }
    }
}
