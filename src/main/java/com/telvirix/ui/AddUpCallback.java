/*
 * Handles the server reply to an "up" request on the album info screen. On success the up button
 * shows the count string from the reply as-is, and on failure the reply's message appears as a
 * long toast.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.util.ToastUtils;

class AddUpCallback implements ResultCallback<AddUpResult> {
    
    final GoddessAlbumInfoActivity activity;

    AddUpCallback(GoddessAlbumInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(AddUpResult result) {
        if (result.isSuccess()) {
            String countText = result.getResult_data().getUp_count();
            activity.upButton.setText(countText);
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_LONG);
        }
    }
    
}
