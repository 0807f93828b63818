/*
 * Owns the tigase connector and the modules registered on it, and runs the network steps on
 * AsyncTasks. connect must run first: it builds the connector, registers the ping, discovery and
 * MUC modules, fetches the roster and auth modules, registers XmppService for auth and MUC events,
 * and then starts ConnectTask. CreateRoomTask later waits on connector.k() and stores the room
 * returned by mucModule.a in chatRoom, which sendTextToRoom, sendPrivateMessage and leaveRoom
 * require. The package-private disconnected flag is shared with ConnectionListener and
 * PingCallback, which clear it, and with CreateRoomTask's wait loop.
 */
package com.telvirix.xmpp;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.util.LogUtils;

import java.util.ArrayList;

import tigase.d.a.a.c.l;
import tigase.d.a.a.e_2;
import tigase.d.a.a.f_2;
import tigase.d.a.a.g.b.j_2;
import tigase.d.a.a.n;

public class XmppManager {
	private static final String TAG = "XMPPManager";
	private tigase.d.b.i connector;

	private XMPPConfigureInfo config;
	private RoomFactory roomFactory;
	private tigase.d.a.a.g.b.k.d mucModule;
	private RoomFactory.ChatRoom chatRoom;
	/** XMPP客户端保活协议 */
	private j_2 pingModule;
	/**
	 * Set true by connect and disconnect, cleared by ConnectionListener and PingCallback, and read
	 * by CreateRoomTask's wait loop.
	 */
	boolean disconnected;
	private tigase.d.a.a.g.b.f.a_2 rosterModule;

	/**
	 * One instance is reused for every ping.
	 */
	private final j_2.a_2 pingCallback = new PingCallback(this);

	XmppManager() {
	}

	public void connect(XMPPConfigureInfo config, XmppService callback) {
		// Each call replaces connector and every module field, so this class no longer references
		// any earlier connector.
		connector = new XmppClient(this);
		this.config = config;

		// The values passed, in order, are socket mode, two true flags, server, port, a JID from
		// f_2.a(username, domain), and password.
		tigase.d.b.a_2 t = connector.t();
		t.a(tigase.d.b.a_2.a_3.socket);
		t.a(true);
		t.b(true);
		t.f(config.getXmpp_server());
		t.a(config.getXmpp_port());
		t.a(f_2.a(config.getXmpp_username(),
				config.getXmpp_domain()));
		t.d(config.getXmpp_password());

		pingModule = new j_2();
		connector.g().a(pingModule);

		rosterModule = connector.b(tigase.d.a.a.g.b.f.a_2.class);
		tigase.d.a.a.g.b.b.a_2 authModule = connector.b(tigase.d.a.a.g.b.b.a_2.class);
		// Both casts always succeed because XmppService implements both listener interfaces.
		authModule.a((tigase.d.a.a.g.b.b.a_2.b_2) callback);
		authModule.a((tigase.d.a.a.g.b.b.a_2.a_3) callback);
		authModule.a(new ConnectionListener(this, callback));
		tigase.d.a.a.g.b.d.e discoverModule = new tigase.d.a.a.g.b.d.e();
		connector.g().a(discoverModule);

		roomFactory = new RoomFactory();
		mucModule = new tigase.d.a.a.g.b.k.d(roomFactory);
		connector.g().a(mucModule);

		l handlers = connector.f();
		// The same XmppService is registered for seven handler classes: six nested in the MUC
		// listener interfaces plus p.b_2.a_2.
		handlers.a(tigase.d.a.a.g.b.k.d.n.a_2.class, callback);
		handlers.a(tigase.d.a.a.g.b.k.d.m.a_2.class, callback);
		handlers.a(tigase.d.a.a.g.b.k.d.o.a_2.class, callback);
		handlers.a(tigase.d.a.a.g.b.k.d.t.a_2.class, callback);
		handlers.a(tigase.d.a.a.g.b.k.d.i.a_2.class, callback);
		handlers.a(tigase.d.a.a.g.b.k.d.g.a_2.class, callback);
		handlers.a(tigase.d.a.a.p.b_2.a_2.class, callback);

		// Stays true until ConnectionListener or a pong clears it. While it is true,
		// CreateRoomTask's loop ends after its first one-second wait.
		disconnected = true;
		// The connect call, connector.b(false), runs off the caller's thread in ConnectTask.
		new ConnectTask().execute();
	}

	/**
	 * 发送保活包，心跳包
	 */
	protected void sendKeepAlive(n from) throws tigase.d.a.a.d.a_2 {
		// Skipped silently before connect or while connector.k() is false; a failure from
		// pingModule.a is logged instead of being thrown.
		if (pingModule != null && connector.k()) {
			try {
				pingModule.a(from, pingCallback);
			} catch (tigase.d.a.a.d.a_2 e) {
				LogUtils.e(TAG, "keepAlive error:" + e.getMessage());
			}
		}
	}

	/**
	 * 加入聊天室
	 */
	public void joinChatRoom(String roomName, String password, String nickName,
			e_2 callback) {
		// The three strings arrive in createChatRoom as params[0], params[1] and params[2], in
		// this order.
		new CreateRoomTask(callback).execute(roomName, password, nickName);
	}

	public boolean isConnected() {
		// Returns false until the first connect, because connector is null until then.
		return connector == null ? false : connector.k();
	}

	public void sendPrivateMessage(n to, tigase.d.a.a.g.b.k.b_2 role,
			String body) {
		NoOpCallback callback = new NoOpCallback(this); // 空实现
		// chatRoom is set only by CreateRoomTask, so nothing is sent before a room has been
		// created.
		if (mucModule != null && chatRoom != null) {
			mucModule.a(chatRoom, to, role, body, callback);
		}
	}

	public void sendText(String text) {
		// With a null extension, sendRoomText takes the plain-text branch because
		// TextUtils.isEmpty(null) is true.
		sendTextToRoom(text, null);
	}

	public void sendTextToRoom(String to, String ysxBody) {
		new SendTextTask().execute(to, ysxBody);
	}

	public void leaveRoom() {
		try {
			// Attempted only once a room exists and connector.k() is true; any exception is
			// printed and swallowed.
			if (chatRoom != null && connector.k()) {
				mucModule.a(chatRoom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void disconnect() {
		try {
			if (connector != null) {
				connector.b();
			}
			// If connector.b() throws, the catch skips this assignment and disconnected keeps its
			// previous value.
			disconnected = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static interface RoomMembersCallback {
		void onOccupantsReceived(
				ArrayList<tigase.d.a.a.g.b.f.a_2.e> occupants);
	}

	public void fetchOccupants(XMPPConfigureInfo item,
			RoomMembersCallback callback) throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
		// Requires connect to have run first, since rosterModule is assigned only there.
		new RoomMembersTask(callback).execute(item.getXmpp_live_chat_id(),
				item.getXmpp_room_domain());

	}

	/** 异步获取直播间成员列表 */
	class RoomMembersTask extends AsyncTask<String, Integer, Void> {
		RoomMembersCallback callback;

		public RoomMembersTask(RoomMembersCallback callback) {
			this.callback = callback;
		}

		/**
		 * Field initializers run before the constructor body, so this listener is created before
		 * callback is assigned. MembersListCallback reads mTask.callback only when items arrive,
		 * so it sees the assigned value.
		 */
		private e_2 listener = new MembersListCallback(this);

		@Override
		protected Void doInBackground(String... params) {
			return fetchRoomOccupants(params);
		}

		protected Void fetchRoomOccupants(String... params) {
			n jid = n
					.a(params[0], params[1]);
			try {
				// The members come back through listener, not through this method's return value.
				rosterModule.a(jid, listener);
			} catch (tigase.d.a.a.f.h e) {
				e.printStackTrace();
			} catch (tigase.d.a.a.d.a_2 e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 开启异步任务发送文本消息
	 */
	private class SendTextTask extends AsyncTask<String, Integer, Void> {

		@Override
		protected Void doInBackground(String... params) {
			return sendRoomText(params);
		}

		protected Void sendRoomText(String... params) {
			try {
				// Plain text goes as it is; with an extension part it goes through sendGroupMessage,
				// which attaches it.
				if (chatRoom != null && connector.k()) {
					if (TextUtils.isEmpty(params[1])) {
						chatRoom.a(params[0]);
					} else {
						// Example: params {"hi", "{x}"} passes "hi" as both body and to, with
						// "{x}" as the extension.
						chatRoom.sendGroupMessage(params[0], params[0], params[1]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * 创建房间的异步任务
	 */
	private class CreateRoomTask extends AsyncTask<String, Integer, Void> {

		e_2 listener;

		@Override
		protected Void doInBackground(String... params) {
			return createChatRoom(params);
		}

		public CreateRoomTask(e_2 callback) {
			this.listener = callback;
		}

		protected Void createChatRoom(String... params) {
			LogUtils.i(TAG,
					"CreateChatRoomAsync doInBackground ysxBody=" + params[2]);
			// 连接XMPP聊天系统创建房间
			do {
				try {
					// The do-while always sleeps at least once, so a join waits at least one
					// second. It keeps polling once per second only while connector.k() is false
					// and disconnected is false.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				LogUtils.e(TAG, "waiting mXmppClient.isConnected = " + connector.k());
			} while (!connector.k() && !disconnected);
			try {
				// Both conditions are checked again because the loop can also end with
				// disconnected true and no connection.
				if (mucModule != null && connector.k()) {
					String roomDomain = config.getXmpp_room_domain();
					// The cast depends on mucModule having been built with roomFactory, whose b
					// returns ChatRoom.
					chatRoom = (RoomFactory.ChatRoom) mucModule
							.a(params[0], roomDomain, params[1], params[2]);

					roomFactory.a(chatRoom);
				}
			} catch (Exception e) {

				// After a failure chatRoom keeps its earlier value; the failure is only logged.
				LogUtils.e(TAG,
						"CreateChatRoomAsync Exception : " + LogUtils.formatThrowable(e));
			}

			return null;
		}

	}

	private class ConnectTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return connectInBackground(params);
		}

		protected Void connectInBackground(Void... params) {
			try {
				// A failure here is only printed; this task tells no listener about it.
				connector.b(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}

}
