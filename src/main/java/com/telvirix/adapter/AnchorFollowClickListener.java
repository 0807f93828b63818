/*
 * Click handler for the follow area of a RecommendAnchorAdapter row. It reads back the button and
 * label that getView stored as id-keyed tags on the clicked container and passes them, with its
 * User, to toggleFollow.
 */
package com.telvirix.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.view.WithFousButton;

class AnchorFollowClickListener implements View.OnClickListener {
    final RecommendAnchorAdapter adapter;
    final User user;

    AnchorFollowClickListener(final RecommendAnchorAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        // These tags exist only on the container view tagged in getView, so this listener must be
        // set on that view.
        final WithFousButton followButton = (WithFousButton) v.getTag(R.id.with_fous_bt);
        final TextView followFlagText = (TextView) v.getTag(R.id.tv_fous_flag);
        adapter.toggleFollow(followButton, followFlagText, user, adapter.api);
    }
}
