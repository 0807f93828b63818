/*
 * Stores the gift list returned by the server on the video player screen. On failure it shows the
 * server message and leaves the previous gift list in place.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GiftResultList;
import com.telvirix.util.ToastUtils;

class PlayVideoGiftCallback implements ResultCallback<GiftResultList> {

    final PlayVideoActivity activity;

    PlayVideoGiftCallback(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(GiftResultList result) {
        if (result.isSuccess()) {
            activity.gifts = result.getResult_data();
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext), Toast.LENGTH_LONG);
        }
    }

}
