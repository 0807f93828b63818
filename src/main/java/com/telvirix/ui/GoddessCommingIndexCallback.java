/*
 * Ends the pull refresh, then shows the photos from an index reply in the album header of the
 * Comming screen and makes that header visible.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GoddessIndexResultList;
import com.telvirix.model.GoddessPhoto;

import java.util.ArrayList;

class GoddessCommingIndexCallback implements ResultCallback<GoddessIndexResultList> {
    
    final GoddessCommingActivity activity;

    GoddessCommingIndexCallback(GoddessCommingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(GoddessIndexResultList result) {
        activity.finishRefresh();
        if (result.isSuccess()) {
            ArrayList<GoddessPhoto> photos = (ArrayList<GoddessPhoto>) result.getResult_data();
            activity.albumView.setData(photos);
            // The header turns visible only after data arrives, and GoddessStoryItemClickListener
            // reads this visibility to map list positions to stories.
            activity.albumView.setVisibility(View.VISIBLE);
        } else if (result.isNetworkErr()) {
        }
    }
    
}
