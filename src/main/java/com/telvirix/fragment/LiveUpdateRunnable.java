/*
 * Runnable that only delegates to LiveFragment.updateNetworkSignal when run.
 */
package com.telvirix.fragment;

class LiveUpdateRunnable implements Runnable{
	
	final LiveFragment liveFragment;
	LiveUpdateRunnable(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void run() {
		liveFragment.updateNetworkSignal();
	}
}
