/*
 * Writes the follow label for a follow-state reply into the TextView it was built with. It leaves
 * the activity's followState untouched, and failed replies change nothing.
 */
package com.telvirix.ui;

import android.widget.TextView;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.FocusState;
import com.telvirix.util.StringUtils;

class FocusStateTextCallback implements ResultCallback<FocusStateResultList> {
    final GoddessAlbumInfoActivity activity;

    /**
     * The single view this instance writes to; each view needs its own callback.
     */
    final TextView view;

    FocusStateTextCallback(GoddessAlbumInfoActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(FocusStateResultList result) {
        // A success with no data leaves the label unchanged, as in FocusStateCallback.
        if (result.isSuccess() && result.getResult_data() != null) {
            FocusState focus = result.getResult_data();
            int followState = StringUtils.toIntSafe(focus.getFocus_state());
            if (followState == 1 || followState == 4) {
                view.setText("已关注");
            } else {
                // Unlike FocusStateCallback, the not-followed label here has no leading "+".
                view.setText("关注");
            }
        }
    }

}
