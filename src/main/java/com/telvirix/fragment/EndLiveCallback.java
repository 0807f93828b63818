/*
 * Handles the server reply to ending a live session. On success it marks the fragment stopped,
 * opens the finish screen with the returned summary and closes the hosting activity. On failure it
 * shows the server message.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.EndLiveAfterInfoResult;
import com.telvirix.model.EndLiveAfterInfo;
import com.telvirix.ui.LiveFinishActivity;
import com.telvirix.util.ToastUtils;

class EndLiveCallback implements ResultCallback<EndLiveAfterInfoResult> {

    final LiveFragment fragment;
    EndLiveCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(EndLiveAfterInfoResult result) {

        if (result.isSuccess()) {

            fragment.isStopped = true;
            EndLiveAfterInfo eif = result.getResult_data();
            LiveFinishActivity.start(fragment.context, eif);
            // The fragment must still be attached here, since getActivity() is used to close the
            // host once the finish screen has been started.
            fragment.getActivity().finish();

        } else {
            ToastUtils.showToast(fragment.context, result.getMsg(fragment.context), Toast.LENGTH_LONG);
        }
    }
}
