/*
 * Live client fragment that reacts to progress events. For event id 0 it shows the tip layout with
 * a "live ended" message and stops the player if it is playing. Other ids are ignored.
 */
package com.telvirix.ui;

import android.view.View;

import com.telvirix.fragment.LiveFragment;

public class LiveStateFragment extends LiveFragment {
    
    final LiveClientActivity clientActivity;
    
    LiveStateFragment(LiveClientActivity activity) {
        this.clientActivity = activity;
    }
    
    @Override
    public void onProgress(int id, int nParam) {
        if (id == 0) {
            if (clientActivity.tipLayout.getVisibility() == View.GONE) {
                clientActivity.tipLayout.setVisibility(View.VISIBLE);
            }
            clientActivity.tipText.setText("直播结束");
            // A null player and one that is not playing are both skipped, so a repeated id 0 event
            // never calls stop again.
            if (clientActivity.player != null && clientActivity.player.isPlaying())
                clientActivity.player.stop();
        }
    }
    
}
