/*
 * Handles the replies to follow and unfollow requests from AnchorInfoDialog. On success it stores
 * the returned focus state in the dialog and redraws the follow button. On failure it shows the
 * server's message as a long toast and leaves the state as it was.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.FocusState;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class FocusStateCallback implements ResultCallback<FocusStateResultList> {
    final AnchorInfoDialog anchorInfoDialog;

    FocusStateCallback(AnchorInfoDialog anchorInfoDialog) {
        this.anchorInfoDialog = anchorInfoDialog;
    }

    @Override public void onResult(FocusStateResultList rs) {
        if (rs.isSuccess()) {
            FocusState fs = rs.getResult_data();
            // Writing the dialog's field directly is what lets the next follow tap choose between
            // following and the unfollow prompt.
            anchorInfoDialog.focusState = StringUtils.toIntSafe(fs.getFocus_state());
            anchorInfoDialog.updateFollowButton();
        } else {
            ToastUtils.showToast(anchorInfoDialog.context, rs.getMsg(anchorInfoDialog.context), Toast.LENGTH_LONG);
        }
    }
}
