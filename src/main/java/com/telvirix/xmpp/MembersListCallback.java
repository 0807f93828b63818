/*
 * Bridges the roster module's reply to a RoomMembersTask. The list overload hands the items to the
 * task's RoomMembersCallback, the error overload only logs arg1.b(), and the no-argument overload
 * does nothing.
 */
package com.telvirix.xmpp;

import com.telvirix.util.LogUtils;

import java.util.ArrayList;

import tigase.d.a.a.as;

class MembersListCallback extends tigase.d.a.a.g.b.k.d.j {

	final XmppManager.RoomMembersTask mTask;

	MembersListCallback(XmppManager.RoomMembersTask task) {
		super();
		this.mTask = task;
	}

	@Override
	public void a() throws tigase.d.a.a.d.a_2 {
	}

	@Override
	public void a(tigase.d.a.a.g.c.e arg0,
			as.a_2 arg1) throws tigase.d.a.a.d.a_2 {
		LogUtils.i("xx", "occupantsListReceived onError(): errorCode=" + arg1.b());
	}

	@Override
	public void a(
			ArrayList<tigase.d.a.a.g.b.f.a_2.e> items) {
		// The callback may be null, in which case the received items are dropped.
		if (mTask.callback != null) {
			mTask.callback.onOccupantsReceived(items);
		}

	}

}
