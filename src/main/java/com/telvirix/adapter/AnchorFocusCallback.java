/*
 * Handles the server reply to a follow or unfollow request sent by
 * RecommendAnchorAdapter.toggleFollow. It closes the wait dialog that toggleFollow opened, then on
 * success stores the returned focus state on the User and redraws that row's button and label; on
 * failure it shows the server message in a long toast and leaves the User unchanged.
 */
package com.telvirix.adapter;

import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.FocusStateResultList;
import com.telvirix.model.User;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.WithFousButton;

class AnchorFocusCallback implements ResultCallback<FocusStateResultList> {
    final RecommendAnchorAdapter adapter;
    final User user;
    final WithFousButton followButton;
    final TextView followFlagText;

    AnchorFocusCallback(
            final RecommendAnchorAdapter adapter,
            final User user,
            final WithFousButton followButton,
            final TextView followFlagText) {
        this.adapter = adapter;
        this.user = user;
        this.followButton = followButton;
        this.followFlagText = followFlagText;
    }

    @Override
    public void onResult(final FocusStateResultList resultList) {
        // Done before the success check, so the dialog shown ahead of addFollow or cancelFollow
        // closes whether the request worked or not.
        adapter.activity.hideWaitDialog();
        if (resultList.isSuccess()) {
            final String state = resultList.getResult_data().getFocus_state();
            // Writing the state back makes the next getView and the next toggleFollow read it, so
            // a second tap on this row sends the opposite request.
            user.setFocus_state(state);
            final int s=StringUtils.toIntSafe(state);
            followButton.setState(s);
            // Same followed test as the adapter: a returned "4" gives the followed label, a "2"
            // the plain follow label.
            if (s == 1 || s == 4) {
                followFlagText.setText("已关注");
            } else {
                followFlagText.setText("关注");
            }
        } else {
            ToastUtils.showToast(adapter.activity, resultList.getMsg(adapter.activity), Toast.LENGTH_LONG);
        }
    }
}
