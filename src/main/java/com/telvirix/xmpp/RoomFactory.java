/*
 * Supplies ChatRoom objects to the MUC module and sends group messages that carry an extra part.
 * XmppManager builds its MUC module with this factory, b delegates to createRoom, and SendTextTask
 * calls ChatRoom.sendGroupMessage when a message has an extension.
 */
package com.telvirix.xmpp;

import tigase.d.a.a.f_2;
import tigase.d.a.a.g.b.k.j;
import tigase.d.a.a.l;
import tigase.d.a.a.n;

public class RoomFactory extends tigase.d.a.a.g.b.k.c {

	@Override
	public j b(f_2 jid, String password, String nickName,
			String history) {
		return createRoom(jid, password, nickName, history);
	}

	public ChatRoom createRoom(f_2 jid, String password,
			String nickName, String history) {
		// Passes the current value of d as the id and then increments it, so rooms created one
		// after another get consecutive ids.
		ChatRoom room = new ChatRoom(d++, a, jid, password);
		room.b(history);
		room.c(nickName);
		return room;
	}

	public static class ChatRoom extends j {

		/**
		 * Copies of the session and room JID are kept here because sendGroupMessage reads both.
		 */
		private l session;
		private f_2 jid;

		public ChatRoom(long id, l session, f_2 roomJid, String nickName) {
			super(id, session, roomJid, nickName);
			this.session = session;
			this.jid = roomJid;
		}

		@Override
		public void a(String body) throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
			super.a(body);
		}

		public void sendGroupMessage(String body, String to, String ysxBody)
				throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
			// Builds a groupchat message addressed through n.a(jid), sets the body, adds the to
			// and ysxBody parts through d, then passes it to session.e().a.
			GroupMessage message = new GroupMessage(tigase.d.a.a.f.f.a("message"));
			message.b(n.a(this.jid));
			message.b(tigase.d.a.a.g.c.f.groupchat);
			message.i(body);
			message.setTextAndExtend(to, ysxBody);
			session.e().a(message);
		}

	}

	public static class GroupMessage extends tigase.d.a.a.g.c.c {

		protected GroupMessage(tigase.d.a.a.f.c element) throws tigase.d.a.a.f.h {
			super(element);
		}

		@Override
		public String a_() throws tigase.d.a.a.f.h {
			return super.a_();
		}

		public void setTextAndExtend(String to, String ysxBody) throws tigase.d.a.a.f.h {
			d(to, ysxBody);
		}

		public static String getOccupantJid(tigase.d.a.a.g.c.c message, String nickname)
				throws tigase.d.a.a.f.h {
			// When message.d(nickname) returns null, null is passed on to b_2.b.
			tigase.d.a.a.f.c item = message.d(nickname);
			return tigase.d.a.a.g.e.b_2.b(item == null ? null : item.h());
		}
	}
}
