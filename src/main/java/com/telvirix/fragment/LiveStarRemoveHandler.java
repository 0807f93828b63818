/*
 * Handles each message by deleting at most one star from starContent, so the earliest-added star
 * still present goes first and non-star children stay.
 */
package com.telvirix.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvirix.R;

class LiveStarRemoveHandler extends Handler {
    final LiveFragment fragment;

    LiveStarRemoveHandler(LiveFragment fragment) {
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        int childCount = this.fragment.starContent.getChildCount();
        // removes the first child tagged as a star view
        for (int i = 0; i < childCount; i++) {
            Object tag = this.fragment.starContent.getChildAt(i).getTag(R.id.star_view);
            if (tag != null) {
                // Returning right after removal matters: removing shifts later indices, so the
                // loop must not go on with the old childCount.
                this.fragment.starContent.removeViewAt(i);
                return;
            }
        }
    }
}
