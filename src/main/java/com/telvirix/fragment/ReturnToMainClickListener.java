/*
 * On click, starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above
 * an existing MainActivity instance. It then finishes the activity hosting the fragment.
 */
package com.telvirix.fragment;

import android.content.Intent;
import android.view.View;

import com.telvirix.ui.MainActivity;

class ReturnToMainClickListener implements View.OnClickListener{
	final LiveFragment liveFragment;
	ReturnToMainClickListener(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void onClick(View v) {
		//回到首页
		Intent intent = new Intent(liveFragment.getActivity(),MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		liveFragment.getActivity().startActivity(intent);
		liveFragment.getActivity().finish();
	}
}
