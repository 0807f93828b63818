/*
 * Handles a login result on the SMS code screen. The wait dialog closes first. On success the user
 * is stored on the application, a reward toast appears, and the recommended-follow screen opens
 * while this one finishes.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class RegisterSmsCodeLoginCallback implements ResultCallback<UserResult> {

    final RegisteSMSCodeActivity activity;

    RegisterSmsCodeLoginCallback(RegisteSMSCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult result) {

        activity.hideWaitDialog();
        if (result.isSuccess()) {

            User user = result.getUser();
            // The password and username come from the activity's entered phone and password, not
            // from the server response, and are set before the user is stored.
            user.setUserpwd(activity.password);
            user.setUsername(activity.phone);
            activity.application.setUser(user);


            ToastUtils.showToast(activity.mContext, activity.mContext.getResources().getString(R.string.reward_tips), Toast.LENGTH_LONG);

            RecommendFousActivity.start(activity.mContext);
            activity.finish();
        }else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(activity.mContext,
                    R.string.not_active_network, Toast.LENGTH_SHORT);
        }  else if (result.getResult_code() == 1029) {
            ToastUtils.showToastByResId(activity.mContext,
                    R.string.account_and_pw_not_exist, Toast.LENGTH_SHORT);
        }else if (result.getResult_code() == 1102) {
            ToastUtils.showToast(activity.mContext,
                    "你的账号已被禁用，可通过官方微信与我们联系", Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }

    }
}
