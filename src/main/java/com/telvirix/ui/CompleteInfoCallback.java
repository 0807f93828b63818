/*
 * Finishes the profile-completion request. The wait dialog is hidden first for every outcome.
 * Success may show a reward toast and then opens the recommended-follow screen. Failure shows the
 * server message and stays on the current screen.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.UserCompleteInfoResult;
import com.telvirix.model.UserCompleteInfo;
import com.telvirix.util.ToastUtils;

class CompleteInfoCallback implements ResultCallback<UserCompleteInfoResult> {

    final MyInterestActivity activity;

    CompleteInfoCallback(MyInterestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(UserCompleteInfoResult rs) {

        activity.hideWaitDialog();

        if (rs.isSuccess()) {
            UserCompleteInfo completeInfo = rs.getResult_data();
            // Only a reward flag of exactly 1 shows the reward toast; the navigation below happens
            // on every success.
            if (completeInfo.complete_info_reward == 1) {
                ToastUtils.showToast(activity.mContext, "完善资料成功！奖励100米券！", Toast.LENGTH_LONG);
            }
            RecommendFousActivity.start(activity.mContext);
        } else {
            ToastUtils.showToast(activity.mContext, rs.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
