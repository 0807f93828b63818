/*
 * On click, asks LiveFragment to request the user status, then calls stop() on liveActivity. The
 * cast needs liveActivity to be a CameraLiveActivity.
 */
package com.telvirix.fragment;

import android.view.View;

import com.telvirix.ui.CameraLiveActivity;

class StopLiveClickListener implements View.OnClickListener{
	
	final LiveFragment liveFragment;
	StopLiveClickListener(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onClick(View v) {
		liveFragment.requestUserStatus();
		((CameraLiveActivity)liveFragment.liveActivity).stop();
	}
}
