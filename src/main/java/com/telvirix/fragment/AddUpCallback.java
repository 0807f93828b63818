/*
 * Handles the server reply to an add-up request from the live fragment; success needs no further
 * action, and only a failure produces a toast.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.AddUpResult;
import com.telvirix.util.ToastUtils;

class AddUpCallback implements ResultCallback<AddUpResult> {

    final LiveFragment fragment;

    AddUpCallback(LiveFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResult(AddUpResult result) {
        // On failure the server message, resolved against the fragment's context, is shown as a
        // long toast.
        if (!result.isSuccess()) {
            ToastUtils.showToast(fragment.context, result.getMsg(fragment.context), Toast.LENGTH_LONG);
        }
    }
}
