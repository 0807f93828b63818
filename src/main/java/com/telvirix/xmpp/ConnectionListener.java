/*
 * Clears XmppManager's disconnected flag and then forwards the a(ao) callback to XmppService.a,
 * which marks the session authenticated, posts MSG_JOIN and starts keep-alive.
 */
package com.telvirix.xmpp;

import tigase.d.a.a.ao;

class ConnectionListener implements tigase.d.a.a.g.b.b.a_2.c {

	final XmppManager mManager;
	final XmppService mService;

	ConnectionListener(XmppManager manager, XmppService service) {
		this.mManager = manager;
		this.mService = service;
	}

	@Override
	public void a(ao sessionObject) throws tigase.d.a.a.d.a_2 {
		mManager.disconnected = false;
		mService.a(sessionObject);
	}

}
