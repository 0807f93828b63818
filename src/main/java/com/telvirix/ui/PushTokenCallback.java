/*
 * Handles the push-token reply. Success stores the publish URL as roomId and opens
 * CameraLiveActivity with it. A network error shows a short toast from a string resource, and any
 * other failure shows the server message as a long toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.PushTokenResult;
import com.telvirix.model.PushToken;
import com.telvirix.util.ToastUtils;

class PushTokenCallback implements ResultCallback<PushTokenResult> {

    final LiveInfoActivity activity;

    PushTokenCallback(LiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PushTokenResult result) {
        // Hidden on every outcome, before the result is checked.
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            PushToken token = result.getResult_data();
            // Once roomId is set, SimpleResultCallback skips the token request and launches the
            // camera directly.
            activity.roomId = token.getPublish_url();
            CameraLiveActivity.launch(activity.mContext, activity.roomId);
        } else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(activity.mContext, R.string.not_active_network,
                    Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_LONG);
        }
    }

}
