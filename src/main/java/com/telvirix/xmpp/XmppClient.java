/*
 * Connector subclass that holds its XmppManager and defers a(a_2) to the base class.
 */
package com.telvirix.xmpp;

class XmppClient extends tigase.d.b.i {

	final XmppManager mManager;

	XmppClient(XmppManager manager) {
		this.mManager = manager;
	}

	@Override
	protected void a(tigase.d.a.a.d.a_2 e) throws tigase.d.a.a.d.a_2 {
		super.a(e);
	}

}
