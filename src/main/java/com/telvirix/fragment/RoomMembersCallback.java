package com.telvirix.fragment;

import com.telvirix.xmpp.XmppManager;

import java.util.ArrayList;

class RoomMembersCallback implements XmppManager.RoomMembersCallback{

	final LiveFragment.MessageHandler handler;
	final LiveFragment liveFragment;
	RoomMembersCallback(LiveFragment.MessageHandler handler, LiveFragment fragment){ this.handler = handler; liveFragment = fragment; }
	
	@Override
	public void onOccupantsReceived(ArrayList<tigase.d.a.a.g.b.f.a_2.e> occupants) {

		// The list is stored on the fragment and the handler is only sent MSG_ROOM_HISTORY.
		liveFragment.occupants = occupants;
		handler.sendEmptyMessage(LiveFragment.MSG_ROOM_HISTORY);
	}

}
