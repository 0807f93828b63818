/*
 * Reads the follow state from a reply, stores it in the activity's followState and sets the focus
 * button label. States 1 and 4 get the followed label and every other value the follow label. A
 * success with no data changes neither the label nor the state.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.FocusState;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;

class FocusStateCallback implements ResultCallback<FocusStateResultList> {

    final GoddessAlbumInfoActivity activity;

    FocusStateCallback(GoddessAlbumInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(FocusStateResultList result) {
        if (result.isSuccess()) {
            FocusState focus = result.getResult_data();
            if (focus != null) {
                // Kept on the activity as well as shown, so the number is available beyond this
                // label.
                activity.followState = StringUtils.toIntSafe(focus.getFocus_state());
                if (activity.followState == 1
                        || activity.followState == 4) {
                    // "已关注" reads "followed", and "+关注" below reads "+ follow".
                    activity.focusButton.setText("已关注");
                } else {
                    activity.focusButton.setText("+关注");
                }
            }
        } else {
            ToastUtils.showToast(activity.mContext, result.getMsg(activity.mContext),
                    Toast.LENGTH_LONG);
        }
    }

}
