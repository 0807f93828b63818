/*
 * Click handler for the container of a FollowRecommendAdapter row. It takes the follow button and
 * label from the id-keyed tags set in getView and calls toggleFollow with them and the row's User.
 */
package com.telvirix.adapter;

import android.view.View;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.User;
import com.telvirix.view.WithFousButton;

class FollowItemClickListener implements View.OnClickListener {
    final FollowRecommendAdapter adapter;
    final User user;

    FollowItemClickListener(final FollowRecommendAdapter adapter, final User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
        // The tags are only present on the tagged container, so the listener must be attached to
        // that same view.
        final WithFousButton followButton = (WithFousButton) v.getTag(R.id.with_fous_bt);
        final TextView followFlagText = (TextView) v.getTag(R.id.tv_fous_flag);
        adapter.toggleFollow(followButton, followFlagText, user, adapter.api);
    }
}
