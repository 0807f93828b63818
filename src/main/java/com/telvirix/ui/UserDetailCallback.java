/*
 * Applies a fetched user profile on the main screen. Success saves the user in the application
 * instance and passes it to the main callback. Failure shows the server message and leaves the
 * saved user unchanged.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.MainCallback;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;

class UserDetailCallback implements ResultCallback<UserResult> {

    final MainActivity activity;
    final MainCallback callback;

    UserDetailCallback(MainActivity activity, MainCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResult(UserResult rs) {
        if (rs.isSuccess()) {
            LogUtils.logInfo("xx", "getUserDetailInfo onCallback is success");
            User user = rs.getResult_data();
            // The user is saved before callback.setUser, so the stored copy is already updated
            // when the callback receives it.
            DamiTVAPP.getInstance().saveUser(user);
            callback.setUser(user);
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
