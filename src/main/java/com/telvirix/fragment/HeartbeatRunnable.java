/*
 * Until isStopped is set, posts what 1000 to mainHandler every 60 seconds. An interrupt sets
 * isStopped, which ends the loop.
 */
package com.telvirix.fragment;

class HeartbeatRunnable implements Runnable{
	
	final LiveFragment liveFragment;
	HeartbeatRunnable(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void run() {
		while(!liveFragment.isStopped){
			try {
				liveFragment.mainHandler.sendEmptyMessage(1000);
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				liveFragment.isStopped = true;
			}
		}
	}
}
