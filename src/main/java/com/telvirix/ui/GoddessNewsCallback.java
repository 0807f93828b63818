/*
 * Replaces the story list on the Comming screen with the stories from a news reply. Unlike
 * GoddessCommingIndexCallback, it does not end the pull refresh.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GoddessNewsResultList;
import com.telvirix.model.GoddessStory;

import java.util.ArrayList;

class GoddessNewsCallback implements ResultCallback<GoddessNewsResultList> {
    
    final GoddessCommingActivity activity;

    GoddessNewsCallback(GoddessCommingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(GoddessNewsResultList result) {
        if (result.isSuccess()) {
            // The cast relies on the reply's list being an ArrayList.
            ArrayList<GoddessStory> stories = (ArrayList<GoddessStory>) result.getResult_data();
            activity.adapter.setStories(stories);
        } else if (result.isNetworkErr()) {
        }
    }
    
}
