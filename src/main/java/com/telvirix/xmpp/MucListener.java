/*
 * Implements six MUC listener interfaces from tigase.d.a.a.g.b.k.d and only logs what it receives.
 * Each interface method either logs directly or forwards to a named public hook that logs.
 * XmppService extends this class and can override those hooks or the methods themselves.
 */
package com.telvirix.xmpp;

import com.telvirix.util.LogUtils;

import java.util.Date;

import tigase.d.a.a.ao;
import tigase.d.a.a.g.b.k.j;

/**
 * 处理聊天室内的相关事件
 */
public class MucListener implements tigase.d.a.a.g.b.k.d.g, tigase.d.a.a.g.b.k.d.i,
		tigase.d.a.a.g.b.k.d.m, tigase.d.a.a.g.b.k.d.n, tigase.d.a.a.g.b.k.d.o,
		tigase.d.a.a.g.b.k.d.t {
	public static final String TAG = "XMPP";

	@Override
	public void a(ao sessionObject, j room, String nickname,
			tigase.d.a.a.g.b.k.b_2 role) {
		onRoomSubscribed(sessionObject, room, nickname, role);
	}

	/**
	 * The interface method a(...) above only delegates here, so this is the point to override.
	 */
	public void onRoomSubscribed(ao sessionObject, j room, String nickname,
			tigase.d.a.a.g.b.k.b_2 role) {
		LogUtils.d(TAG, "onYouJoined nickname = " + nickname);
	}

	@Override
	public void b(ao sessionObject,
			tigase.d.a.a.g.c.c message, j room, String nickname, Date timestamp) {
		LogUtils.d(TAG, "onMucMessageReceived nickname = " + nickname);
	}

	/**
	 * 消息接收者处理错误
	 * 
	 * @param sessionObject
	 *            会话
	 * @param message
	 *            消息内容
	 * @param room
	 *            动作发生所在的房间
	 * @param nickname
	 *            被影响到的用户昵称
	 * @param timestamp
	 *            时间
	 */
	@Override
	public void a(ao sessionObject,
			tigase.d.a.a.g.c.c message, j room, String nickname, Date timestamp) {
		onMessageError(sessionObject, message, room, nickname, timestamp);
	}

	public void onMessageError(ao sessionObject,
			tigase.d.a.a.g.c.c message, j room, String nickname, Date timestamp) {
		LogUtils.d(TAG, "onMessageError nickname = " + nickname);
	}

	@Override
	public void a(ao sessionObject, j room,
			tigase.d.a.a.g.b.k.h occupant, String nickname, String message) {
		// The message argument is not passed on.
		onOccupantComes(sessionObject, room, occupant, nickname);
	}

	/**
	 * 新的occupant进入房间
	 * 
	 * @param sessionObject
	 *            会话
	 * @param room
	 *            动作发生所在的房间
	 * @param occupant
	 *            房间成员
	 * @param nickname
	 *            被影响到的用户昵称
	 */
	public void onOccupantComes(ao sessionObject, j room,
			tigase.d.a.a.g.b.k.h occupant, String nickname) {
		// occupant.a() is appended to the nickname in the log line.
		LogUtils.d(TAG, "onOccupantComes nickname = " + nickname + ": " + occupant.a());
	}

	/**
	 * occupant更改房间内presence
	 * 
	 * @param sessionObject
	 *            会话
	 * @param room
	 *            动作发生所在的房间
	 * @param occupant
	 *            房间成员
	 * @param packet
	 *            presence
	 */
	@Override
	public void a(ao sessionObject, j room,
			tigase.d.a.a.g.b.k.h occupant, tigase.d.a.a.g.c.d packet) {
		// occupant.b() declares tigase.d.a.a.f.h; it is caught and printed so that this callback
		// never throws it.
		try {
			LogUtils.d(TAG,
					"onOccupantChangedPresence nickname = "
							+ occupant.b() + ": " + occupant.a());
		} catch (tigase.d.a.a.f.h e) {
			e.printStackTrace();
		}
	}

	@Override
	public void a(ao sessionObject, j room, tigase.d.a.a.g.b.k.h occupant) {
		onRoomUpdate(sessionObject, room, occupant);
	}

	/**
	 * Logs under the label onOccupantLeaved; as above, an f.h from occupant.b() is printed rather
	 * than rethrown.
	 */
	public void onRoomUpdate(ao sessionObject, j room, tigase.d.a.a.g.b.k.h occupant) {
		try {
			LogUtils.d(TAG, "onOccupantLeaved occupant = " + occupant.b());
		} catch (tigase.d.a.a.f.h e) {
			e.printStackTrace();
		}
	}

}
