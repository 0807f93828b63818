/*
 * Drives a live-room XMPP session on its own HandlerThread. Public calls such as startConnection,
 * muteUser, sendRoomMessage and leaveRoom post messages, and handleMessage carries out login,
 * join, mute, send, leave, keep-alive and quit on that thread through XmppManager. The service
 * also receives the auth and MUC callbacks that XmppManager.connect registers, and these keep the
 * authed and userLeft flags current. authed is set only on auth success and gates mute, send and
 * the keep-alive choice; userLeft stops joins, keep-alives and re-logins after the user leaves.
 * setConfig must come before startConnection, since MSG_LOGIN reads config.
 */
package com.telvirix.xmpp;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.util.LogUtils;

import java.util.Date;

import tigase.d.a.a.ao;
import tigase.d.a.a.as;
import tigase.d.a.a.e_2;
import tigase.d.a.a.g.b.b.m;
import tigase.d.a.a.g.b.k.j;
import tigase.d.a.a.n;
import tigase.d.a.a.p;

public class XmppService extends MucListener implements Handler.Callback,
		e_2, tigase.d.a.a.g.b.b.a_2.a_3, tigase.d.a.a.g.b.b.a_2.b_2,
		tigase.d.a.a.g.b.b.a_2.c, p.b_2 {
	private static final int MSG_LOGIN = 100;
	private static final int MSG_JOIN = 105;
	private static final int MSG_MUTE = 110;
	private static final int MSG_SEND = 120;
	private static final int MSG_LEAVE = 130;
	private static final int MSG_KEEPALIVE = 140;
	private static final int MSG_QUIT = 150;
	/**
	 * 60 * 1000 = 60000 ms between keep-alive runs.
	 */
	private static int KEEPALIVE_INTERVAL_MS = 60 * 1000;// 1分钟
	private XMPPConfigureInfo config;
	private String nickname;
	private boolean authed = false;
	private boolean userLeft;

	private Handler handler;
	/**
	 * Replaced on each startConnection, together with handler.
	 */
	private SafeHandlerThread thread;

	private XmppManager xmppManager = new XmppManager();

	public void setConfig(XMPPConfigureInfo config) {
		this.config = config;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isConnected() {
		return xmppManager == null ? false : xmppManager.isConnected();
	}

	@Override
	public boolean handleMessage(Message msg) {

		LogUtils.i(TAG, "XMPP-handler[" + msg.what + "]");
		switch (msg.what) {
		case MSG_LOGIN:
			// A new login clears userLeft, so later MSG_JOIN and keep-alive messages take effect
			// again.
			userLeft = false;
			// 已认证则直接加入聊天室
			if (authed) {
				if (handler != null) {
					handler.sendEmptyMessage(MSG_JOIN);
				}
				break;
			}
			LogUtils.i(TAG,
					"login Server [" + config.getXmpp_nick() + "]");
			xmppManager.connect(config, this);
			break;
		case MSG_JOIN:
			// A leave processed before this join takes precedence, and the join is skipped.
			if (userLeft) {
				LogUtils.d(TAG, "User already leave room.");
				break;
			}
			LogUtils.i(TAG,
					"join ChatRoom [" + config.getXmpp_live_chat_id() + "]");
			xmppManager.joinChatRoom(config.getXmpp_live_chat_id(),
					config.getXmpp_username(), nickname, this);
			break;
		case MSG_MUTE:
			LogUtils.d(TAG, "[mute] mAuthed = " + authed + ", "
					+ msg.obj);
			if (authed) {
				// msg.obj holds the jid string given to muteUser; n.a combines it with the
				// configured XMPP domain, and the body is sent with role temp.
				xmppManager.sendPrivateMessage(
						n.a(
								msg.obj.toString(), config.getXmpp_domain()),
						tigase.d.a.a.g.b.k.b_2.temp, "not Allow speak");
			}
			break;
		case MSG_SEND:
			if (authed) {
				Bundle data = (Bundle) msg.obj;
				// Bundle.getString returns the default for a missing key or a stored null, so
				// sendRoomMessage("hi", null) reaches the manager as ("hi", "") and is sent as
				// plain text.
				xmppManager.sendTextToRoom(data.getString("Text", ""),
						data.getString("Extend", ""));
			}
			break;
		case MSG_LEAVE:
			if (authed) {
				// Clearing authed first means any MSG_SEND or MSG_MUTE still queued behind this
				// message does nothing.
				authed = false;
				xmppManager.leaveRoom();
			}
			userLeft = true;
			xmppManager.disconnect();
			if (handler != null) {
				handler.sendEmptyMessage(MSG_QUIT);
			}
			break;
		case MSG_KEEPALIVE:
			if (handler != null) {
				// Removing pending keep-alives first leaves at most one chain of delayed
				// MSG_KEEPALIVE messages.
				handler.removeMessages(MSG_KEEPALIVE);
			}

			n from = (n) msg.obj;
			if (!userLeft) {
				if (!authed) {
					LogUtils.i(TAG,
							"keepAlive. [joinChatRoom]");
					// startConnection swaps handler for the handler of a new thread and clears the
					// old queue, so the delayed message posted below goes to the new handler.
					startConnection();// ensure join event
				} else {
					try {
						xmppManager.sendKeepAlive(from);
					} catch (tigase.d.a.a.d.a_2 e) {
						e.printStackTrace();
					}
				}

				// 定时发送心跳
				if (handler != null) {
					// Example: with 60000 ms, a chain started at auth success runs about once a
					// minute, carrying the same from value each time, until userLeft is true.
					handler.sendMessageDelayed(
							handler.obtainMessage(MSG_KEEPALIVE, from),
							KEEPALIVE_INTERVAL_MS);
				}

			}
			break;
		case MSG_QUIT:
			if (thread != null) {
				// This runs on the thread being quit; quitSafely still lets this message finish.
				thread.quitSafely();
				thread = null;
			}
			break;
		}

		// Returning false also lets Handler.handleMessage run, which does nothing for a plain
		// Handler.
		return false;
	}

	/**
	 * 聊天室成员列表
	 * 
	 * @param callback
	 *            成员列表回调
	 */
	public void requestOccupants(XmppManager.RoomMembersCallback callback)
			throws tigase.d.a.a.f.h, tigase.d.a.a.d.a_2 {
		xmppManager.fetchOccupants(config, callback);
	}

	public void sendText(String text) {
		// Calls XmppManager directly on the caller's thread, unlike sendRoomMessage, which posts
		// MSG_SEND.
		if (authed) {
			xmppManager.sendText(text);
		}
	}

	/** 开启与远程直播间的XMPP连接 */
	public void startConnection() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);// 帮你完成MSG_JOIN、MSG_MUTE、MSG_SEND等消息的移除
		}

		if (thread != null) {
			// Quits any earlier thread, so each call leaves one XMPP-handler thread and a single
			// handler.
			thread.quitSafely();
			thread = null;
		}

		thread = new SafeHandlerThread("XMPP-handler");
		thread.start();
		handler = new Handler(thread.getLooper(), this);
		handler.sendEmptyMessage(MSG_LOGIN);
	}

	/** 禁言 */
	public void muteUser(String jid) {
		// authed is checked when posting and again when the message is handled, since it can
		// change in between.
		if (authed && handler != null) {
			Message message = handler.obtainMessage(MSG_MUTE);
			message.obj = jid;
			handler.sendMessage(message);
		}
	}

	/** 发送一个消息到直播间 */
	public void sendRoomMessage(String toSend, String toExtend) {
		if (authed && handler != null) {
			Message msg = handler.obtainMessage(MSG_SEND);
			Bundle data = new Bundle();
			data.putString("Text", toSend);
			data.putString("Extend", toExtend);
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}

	/** 退出直播间 */
	public void leaveRoom() {
		// Without authentication, MSG_LEAVE is skipped: the service disconnects at once on the
		// caller's thread and then queues MSG_QUIT.
		if (!authed) {
			userLeft = true;
			xmppManager.disconnect();
			if (handler != null) {
				handler.sendEmptyMessage(MSG_QUIT);
			}
			return;
		}
		if (handler != null) {
			handler.sendEmptyMessage(MSG_LEAVE);
		}
	}

	@Override
	public void b(ao sessionObject) {
		LogUtils.i(TAG,
				"onDisconnected. [mUserLeave = " + userLeft + "]");
		// With authed cleared, the next keep-alive run calls startConnection instead of pinging.
		authed = false;
	}

	// triggers the keep-alive loop, which then repeats every
	// KEEPALIVE_INTERVAL_MS
	private void scheduleKeepAlive(n from) {
		if (handler != null) {
			Message msg = handler.obtainMessage(MSG_KEEPALIVE);
			msg.obj = from;
			handler.sendMessage(msg);
		}
	}

	public void notifyReconnecting() {
		LogUtils.i(TAG, "onReconnecting");
	}

	@Override
	public void a(ao sessionObject,
			m.d error) throws tigase.d.a.a.d.a_2 {
		onAuthFailed(sessionObject, error);
	}

	public void onAuthFailed(ao sessionObject,
			m.d error) throws tigase.d.a.a.d.a_2 {
		LogUtils.i(TAG, "onAuthFailed");
		if (!userLeft) {
			authed = false;
			// startConnection clears queued messages and posts MSG_LOGIN, which calls connect
			// again because authed is now false.
			notifyReconnecting();
			startConnection();
		}
	}

	@Override
	public void a(ao sessionObject) throws tigase.d.a.a.d.a_2 {
		LogUtils.i(TAG,
				"onAuthSuccess. mUserLeave[" + userLeft + "]");
		if (userLeft) {
			// If the user left during authentication, the session is torn down instead of joining.
			leaveRoom();
		} else {
			authed = true;
			// 认证成功后发送加入聊天室消息
			if (handler != null) {
				handler.sendEmptyMessage(MSG_JOIN);
			}

			// Starts the keep-alive chain; the value built here travels with every MSG_KEEPALIVE
			// and is passed to sendKeepAlive.
			scheduleKeepAlive(n.a(sessionObject.c()));
		}
	}

	@Override
	public void c(ao arg0) {
		LogUtils.i(TAG, "onAuthStart");
		authed = false;
	}

	@Override
	public void b(ao sessionObject,
			tigase.d.a.a.g.c.c message, j room, String nickname, Date timestamp) {

		// handleMucMessage is an empty hook, so received room messages are dropped unless it is
		// overridden.
		handleMucMessage(message, room, nickname, timestamp);
	}

	public void handleMucMessage(tigase.d.a.a.g.c.c message, j room,
			String nickname, Date timestamp) {
	}

	@Override
	public void a() throws tigase.d.a.a.d.a_2 {
		// XmppService is also the e_2 passed to joinChatRoom; these three overloads only log or
		// ignore.
		LogUtils.i(TAG, "setRoomConfiguration onTimeout");
	}

	@Override
	public void a(tigase.d.a.a.g.c.e packet) throws tigase.d.a.a.d.a_2 {
	}

	@Override
	public void a(tigase.d.a.a.g.c.e packet,
			as.a_2 error) throws tigase.d.a.a.d.a_2 {
		LogUtils.w(TAG, "setRoomConfiguration onError"
				+ packet.a());
	}

	private class SafeHandlerThread extends HandlerThread {

		public SafeHandlerThread(String name) {
			super(name);
		}

		@Override
		public boolean quitSafely() {
			boolean result;
			// HandlerThread.quitSafely exists only from API 18, so older versions use quit() and
			// return false if it throws. From API 18 on, quit() is the fallback when
			// super.quitSafely throws.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				result = false;
				try {
					result = quit();
				} catch (Exception ex) {
				}
			} else {
				try {
					result = super.quitSafely();
				} catch (Exception ex) {
					result = quit();
				}
			}
			return result;
		}

	}
}
