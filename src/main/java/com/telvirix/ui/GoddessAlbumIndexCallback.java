/*
 * Ends the pull refresh, then fills the album grid with the photos from an index reply, replacing
 * what it showed.
 */
package com.telvirix.ui;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GoddessIndexResultList;
import com.telvirix.model.GoddessPhoto;

import java.util.ArrayList;

class GoddessAlbumIndexCallback implements ResultCallback<GoddessIndexResultList> {
    
    final GoddessAlbumActivity activity;

    GoddessAlbumIndexCallback(GoddessAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(GoddessIndexResultList result) {
        // Called before the success check so the refresh indicator stops even when the load fails.
        activity.finishRefresh();
        if (result.isSuccess()) {
            // The cast relies on the reply's list being an ArrayList.
            ArrayList<GoddessPhoto> photos = (ArrayList<GoddessPhoto>) result.getResult_data();
            activity.photoAdapter.setPhotos(photos);
        } else if (result.isNetworkErr()) {
        }
    }
    
}
