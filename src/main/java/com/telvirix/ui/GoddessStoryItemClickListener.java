/*
 * Opens the tapped story of the Comming list in WebViewActivity, skipping header rows so the list
 * position maps to an adapter index.
 */
package com.telvirix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.telvirix.R;
import com.telvirix.model.GoddessStory;

class GoddessStoryItemClickListener implements AdapterView.OnItemClickListener {

    final GoddessCommingActivity activity;

    GoddessStoryItemClickListener(GoddessCommingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        // Skip the list header(s); the album header counts only when it is visible
        int offset = activity.albumView.getVisibility() != View.VISIBLE ? 1 : 2;
        if (index >= offset) {
            GoddessStory story = activity.adapter.getStory(index - offset);
            WebViewActivity.start(activity.mContext, activity.getString(R.string.anchor_story),
                    story);
        }
    }

}
