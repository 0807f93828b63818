/*
 * Handles the profile fetch for another user's page. On success it stores the returned user on the
 * activity, binds it to the info view, and sets the follow button and label from the focus state.
 * On failure it shows the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserResult;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class AnotherUserCallback implements ResultCallback<UserResult> {

    final AnotherUserCenterActivity activity;

    AnotherUserCallback(AnotherUserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserResult rs) {

        if (rs.isSuccess()) {
            activity.user = rs.getResult_data();
            activity.userInfoView.bindUser(activity.user, false);

            // The string state is converted to an int. States 1 and 4 show the followed label
            // "已关注"; any other value shows the follow label "加关注".
            int state = StringUtils.toIntSafe(activity.user.getFocus_state());
            activity.followButton.setState(state);
            if (state == 1 || state == 4) {
                activity.followFlagText.setText("已关注");
            } else {
                activity.followFlagText.setText("加关注");
            }
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }

        // Runs after both success and failure, so the albums load even when the user fetch fails.
        activity.loadAlbums();
    }
}
