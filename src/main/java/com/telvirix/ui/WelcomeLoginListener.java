/*
 * Completes login on the welcome screen. After the wait dialog closes, a returned user gets the
 * openid from the earlier authorization and is saved in the application, and the main screen
 * replaces this one.
 */
package com.telvirix.ui;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class WelcomeLoginListener implements ResultCallback<UserResult> {

    final WelcomeActivity activity;

    WelcomeLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            User user = result.getUser();
            // A success with no user leaves the welcome screen open and shows no message.
            if (user != null) {
                user.setOpenid(activity.openId);
                activity.application.saveUser(user);
                MainActivity.start(activity.mContext);
                activity.finish();
            }
        } else {
            // Network errors use a local resource string instead of the server's message.
            if (result.isNetworkErr()) {
                ToastUtils.showToastByResId(activity.mContext,
                        R.string.not_active_network,
                        0);
            } else {
                ToastUtils.showToast(activity.mContext,
                        result.getMsg(activity.mContext),
                        1);
            }
        }
    }
}
