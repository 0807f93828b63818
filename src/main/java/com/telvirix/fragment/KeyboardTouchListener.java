/*
 * Touch listener that hides the soft keyboard and swaps the message input row back for the bottom
 * bar on every touch event.
 */
package com.telvirix.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.telvirix.util.DensityUtils;

class KeyboardTouchListener implements View.OnTouchListener{
	final LiveFragment liveFragment;
	KeyboardTouchListener(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {        	
		// Hide keyboard 
		DensityUtils.hideKeyboard(liveFragment.getActivity());
		//recover input layout
		liveFragment.msgInputLayout.setVisibility(View.GONE);
		liveFragment.bottomView.setVisibility(View.VISIBLE);
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
