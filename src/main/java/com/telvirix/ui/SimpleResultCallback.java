/*
 * Handles the reply to saving live settings. Success stores the room title and cover in PrefStore,
 * then requests a push token when no roomId is known or opens CameraLiveActivity with the known
 * one. Failures toast and hide the wait dialog.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.SimpleResult;
import com.telvirix.util.PrefStore;
import com.telvirix.util.ToastUtils;

class SimpleResultCallback implements ResultCallback<SimpleResult> {

    final LiveInfoActivity activity;

    SimpleResultCallback(LiveInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SimpleResult result) {
        if (result.isSuccess()) {
            // Written only after a success, so a rejected save leaves the stored values unchanged.
            PrefStore.setLiveImgTitle(activity.roomTitle);
            PrefStore.setLiveImgUrl(activity.coverPath);
            // PushTokenCallback sets roomId. While it is null, getPushToken is called and its
            // reply opens the camera. Once it is set, the camera opens here directly.
            if (activity.roomId == null) {
                // 后台获取视频流地址
                activity.mRequest.getPushToken(activity.uid, activity.pushTokenCallback);
            } else {
                // 推流
                CameraLiveActivity.launch(activity.mContext, activity.roomId);
            }

        } else if (result.isNetworkErr()) {
            ToastUtils.showToastByResId(activity.mContext, R.string.not_active_network,
                    Toast.LENGTH_SHORT);
            // Failure branches hide the dialog.
            activity.hideWaitDialog();
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_LONG);
            activity.hideWaitDialog();
        }
    }

}
