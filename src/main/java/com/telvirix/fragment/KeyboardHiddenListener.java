/*
 * Runs when the HideKeyboardLayout reports the soft keyboard hidden. It swaps the message input
 * row back for the bottom bar and, in client mode, also hands that layout to the fragment to
 * reset.
 */
package com.telvirix.fragment;

import android.view.View;

import com.telvirix.view.HideKeyboardLayout;

class KeyboardHiddenListener implements HideKeyboardLayout.OnKeyboardHiddenListener{
	
	final LiveFragment liveFragment;
	final HideKeyboardLayout keyboardLayout;
	KeyboardHiddenListener(LiveFragment fragment, HideKeyboardLayout layout){ liveFragment = fragment; keyboardLayout = layout; }
	
	@Override
	public void onKeyboardHidden() {
		//recover input layout
		liveFragment.msgInputLayout.setVisibility(View.GONE);
		liveFragment.bottomView.setVisibility(View.VISIBLE);
		if (liveFragment.isClientMode){
			//recover live view
			liveFragment.resetKeyboardLayout(keyboardLayout);
		}
	}
}
