/*
 * Stores a successfully returned user in both the application instance and the session controller.
 * It then finishes the screen with RESULT_OK so the caller can tell that a save happened. A
 * failure only toasts the server message.
 */
package com.telvirix.ui;

import android.app.Activity;

import com.telvirix.DamiTVAPP;
import com.telvirix.SessionController;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class UserSaveListener implements ResultCallback<UserResult> {

    final UserDataActivity activity;

    UserSaveListener(UserDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {
        if (result.isSuccess()) {
            User user = result.getResult_data();
            DamiTVAPP.getInstance().saveUser(user);
            SessionController.getInstance(activity.mContext).setUser(user);
            // RESULT_OK must be set before finish for the caller to receive it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
