/*
 * Applies the follow state returned by the server to the profile screen. The wait dialog is closed
 * first. A successful result with data copies the state string into the cached user, converts it
 * to an int and uses it to drive both the follow button and its label. A failure toasts the server
 * message.
 */
package com.telvirix.ui;

import android.widget.TextView;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.WithFousButton;

class FocusStateListener implements
        ResultCallback<FocusStateResultList> {

    final AnotherUserCenterActivity activity;
    final WithFousButton button;
    final TextView label;

    FocusStateListener(AnotherUserCenterActivity activity, WithFousButton button, TextView label) {
        this.activity = activity;
        this.button = button;
        this.label = label;
    }

    @Override
    public void onResult(FocusStateResultList result) {
        activity.hideWaitDialog();
        if (result.isSuccess()) {
            if (result.getResult_data() == null) {
                // A success without data leaves the button and label as they were; the wait dialog
                // is already closed above.
                return;
            }
            String focus_state = result.getResult_data()
                    .getFocus_state();
            // Keeps the cached user in step with the button, so later reads of focus_state match
            // what is shown.
            if (activity.user != null) {
                activity.user.setFocus_state(focus_state);
            }
            int state = StringUtils.toIntSafe(focus_state);
            button.setState(state);
            // States 1 and 4 share the first label text; every other value gets the second.
            if (state == 1 || state == 4) {
                label.setText("已关注");
            } else {
                label.setText("关注");
            }
        } else {
            ToastUtils.showToast(activity.mContext,
                    result.getMsg(activity.mContext),
                    1);
        }
    }
}
