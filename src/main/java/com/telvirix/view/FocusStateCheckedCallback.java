/*
 * Applies the follow state that bindUser requests when the dialog opens. On success with data, it
 * stores the state in the dialog and redraws the follow button. A failed request shows the server
 * message as a long toast.
 */
package com.telvirix.view;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.FocusState;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class FocusStateCheckedCallback implements ResultCallback<FocusStateResultList> {
    final AnchorInfoDialog anchorInfoDialog;

    FocusStateCheckedCallback(AnchorInfoDialog anchorInfoDialog) {
        this.anchorInfoDialog = anchorInfoDialog;
    }

    @Override public void onResult(FocusStateResultList rs) {
        if (rs.isSuccess()) {
            FocusState fs = rs.getResult_data();
            // A success that carries no data leaves focusState and the button unchanged.
            if (fs != null) {
                anchorInfoDialog.focusState = StringUtils.toIntSafe(fs.getFocus_state());
                anchorInfoDialog.updateFollowButton();
            }
        } else {
            ToastUtils.showToast(anchorInfoDialog.context, rs.getMsg(anchorInfoDialog.context), Toast.LENGTH_LONG);
        }
    }
}
