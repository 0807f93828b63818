/*
 * Implements all three e_2 methods as empty bodies; XmppManager.sendPrivateMessage creates one for
 * each call to pass to mucModule.a.
 */
package com.telvirix.xmpp;

import tigase.d.a.a.as;
import tigase.d.a.a.e_2;

// 无作为的回调实现
class NoOpCallback implements e_2 {

	final XmppManager mManager;

	NoOpCallback(XmppManager manager) {
		this.mManager = manager;
	}

	@Override
	public void a() throws tigase.d.a.a.d.a_2 {
	}

	@Override
	public void a(tigase.d.a.a.g.c.e arg0, as.a_2 arg1)
			throws tigase.d.a.a.d.a_2 {
	}

	@Override
	public void a(tigase.d.a.a.g.c.e arg0) throws tigase.d.a.a.d.a_2 {
	}
}
