/*
 * Click listener whose onClick does nothing; attaching it makes a view clickable with no action.
 */
package com.telvirix.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{
	
	final LiveFragment liveFragment;
	NoOpClickListener(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onClick(View v) {

	}
}
