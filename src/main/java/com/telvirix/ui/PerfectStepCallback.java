/*
 * Runs after the first profile step is saved. It builds a fresh user from the chosen sex, the
 * nickname passed in and the activity's head image URL, then starts the second step with it.
 * Failure shows the server message. The wait dialog closes first in either case.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.model.User;
import com.telvirix.util.ToastUtils;

class PerfectStepCallback implements ResultCallback<SimpleResult> {

    final PerfectFirstStepActivity activity;
    final String nick;

    PerfectStepCallback(PerfectFirstStepActivity activity, String nick) {
        this.activity = activity;
        this.nick = nick;
    }

    @Override
    public void onResult(SimpleResult rs) {

        activity.hideWaitDialog();
        if (rs.isSuccess()) {
            User user = new User();
            // Sex is "1" when the boy option is checked and "0" otherwise.
            user.setSex(activity.boyChecked ? "1" : "0");
            user.setNick(nick);
            user.setHead_image_url(activity.headImageUrl);
            PerfectSecondStepActivity.start(activity.mContext, user);
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
