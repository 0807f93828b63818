/*
 * Handles ping results for XmppManager.sendKeepAlive: the no-argument and error overloads only log
 * warnings, while a(long) logs the time and clears the manager's disconnected flag.
 */
package com.telvirix.xmpp;

import com.telvirix.util.LogUtils;

import tigase.d.a.a.as;
import tigase.d.a.a.g.b.j_2;

class PingCallback extends j_2.a_2 {

	final XmppManager mManager;

	PingCallback(XmppManager manager) {
		this.mManager = manager;
	}

	@Override
	public void a() throws tigase.d.a.a.d.a_2 {
		LogUtils.w("XMPPManager", "PingAsyncCallback.onTimeout");
	}

	@Override
	public void a(tigase.d.a.a.g.c.e arg0, as.a_2 arg1)
			throws tigase.d.a.a.d.a_2 {

		LogUtils.w("XMPPManager", "PingAsyncCallback.onError = " + arg0.a());
	}

	@Override
	protected void a(long time) {

		LogUtils.w("XMPPManager", "PingAsyncCallback.onPong time=" + time);

		// This is the same flag that ConnectionListener clears; CreateRoomTask's wait loop keeps
		// polling only while it is false.
		mManager.disconnected = false;
	}

}
