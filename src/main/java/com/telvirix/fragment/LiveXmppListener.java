/*
 * Bridges chat-room callbacks from the XMPP layer into LiveFragment by turning each one into an
 * Android Message. Incoming room messages are parsed into ChatItems, with gift fields filled in
 * for type 2. Each is stamped with the event time and sent as what 3000 to mainHandler. Occupant
 * arrivals, room updates (sent as MSG_OCCUPANT_LEAVE), subscriptions, auth failures and message
 * errors go instead to the fragment's handler, using LiveFragment's MSG_ constants. The rejoin
 * flag given at construction is sent back as obj of MSG_REJOIN_RESULT.
 */
package com.telvirix.fragment;

import android.os.Message;

import com.telvirix.model.ChatItem;
import com.telvirix.util.LogUtils;
import com.telvirix.xmpp.XmppService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

class LiveXmppListener extends XmppService{

	final LiveFragment liveFragment;
	final boolean rejoin;
	LiveXmppListener(LiveFragment fragment,boolean rejoin){ liveFragment = fragment;this.rejoin = rejoin; }
	
	@Override
	public void handleMucMessage(tigase.d.a.a.g.c.c msg, tigase.d.a.a.g.b.k.j room, String nick, Date time) {
		String body = "";
		try {
			// If reading from msg throws, the exception is swallowed and body keeps its initial
			// value, which is still passed to parseChatItem.
			body = msg.a_();
		} catch (tigase.d.a.a.f.h e) {
		}
		LogUtils.d("xx", "createChatRoom dbbody=" + body);
		ChatItem chatItem = liveFragment.parseChatItem(body);
		// For type 2 the content field itself holds JSON, and its gift fields are copied onto the
		// outer item. If that JSON fails to parse, the item is still sent without them.
		if(chatItem.type == 2){
			String chatContent = chatItem.content;
			TypeToken<ChatItem> typeToken = new XmppChatItemTypeToken(this);
			ChatItem giftItem = null;
			try {
				giftItem = new Gson().fromJson(chatContent, typeToken.getType());
			} catch (JsonParseException e) {
			}
			if(giftItem != null){
				chatItem.giftID = giftItem.giftID;
				chatItem.giftName = giftItem.giftName;
				chatItem.giftImageUrl = giftItem.giftImageUrl;
				chatItem.giftQuantity = giftItem.giftQuantity;
				chatItem.giftHitCombo = giftItem.giftHitCombo;
			}
		}
		chatItem.timestamp = time.getTime();
		Message message = new Message();
		message.what = 3000;
		message.obj = chatItem;
		// what 3000 on mainHandler is the code that LiveMessageHandler turns into appendChatItem.
		liveFragment.mainHandler.sendMessage(message);
		LogUtils.d("XMPP", "chatReceived");
	}
	@Override
	public void onOccupantComes(tigase.d.a.a.ao room, tigase.d.a.a.g.b.k.j roomJID,tigase.d.a.a.g.b.k.h occupant, String nickName) {
		// Each room callback calls super first, so XmppService's own handling runs before the
		// fragment is notified.
		super.onOccupantComes(room, roomJID, occupant, nickName);
		final Message joinMessage = Message.obtain();
		joinMessage.what = LiveFragment.MSG_OCCUPANT_JOIN;
		joinMessage.obj = occupant;
		liveFragment.handler.sendMessage(joinMessage);
	}
	@Override
	public void onRoomSubscribed(tigase.d.a.a.ao room, tigase.d.a.a.g.b.k.j roomJID,String nickName, tigase.d.a.a.g.b.k.b_2 affiliation) {
		super.onRoomSubscribed(room, roomJID, nickName,affiliation);
		final Message rejoinMessage = Message.obtain();
		rejoinMessage.obj = rejoin;
		rejoinMessage.what = LiveFragment.MSG_REJOIN_RESULT;
		liveFragment.handler.sendMessage(rejoinMessage);
	}
	@Override
	public void onRoomUpdate(tigase.d.a.a.ao room, tigase.d.a.a.g.b.k.j roomJID,tigase.d.a.a.g.b.k.h occupant) {
		super.onRoomUpdate(room, roomJID, occupant);
		final Message leaveMessage = Message.obtain();
		leaveMessage.obj = occupant;
		leaveMessage.what = LiveFragment.MSG_OCCUPANT_LEAVE;
		liveFragment.handler.sendMessage(leaveMessage);
	}

	@Override
	public void onAuthFailed(tigase.d.a.a.ao room, tigase.d.a.a.g.b.b.m.d m) throws tigase.d.a.a.d.a_2 {
		LogUtils.d("XMPP", "onAuthFailed");
		super.onAuthFailed(room, m);
		// Only the first failure sends MSG_JOIN_RETRY and sets the flag; more failures are ignored
		// until the flag is cleared.
		if(!liveFragment.isReconnecting){
			liveFragment.handler.sendEmptyMessage(LiveFragment.MSG_JOIN_RETRY);
			liveFragment.isReconnecting = true;
		}
		if(System.currentTimeMillis() - liveFragment.reconnectStartTime < 15000){
		}
	}

	@Override
	public void onMessageError(tigase.d.a.a.ao room, tigase.d.a.a.g.c.c msg, tigase.d.a.a.g.b.k.j roomJID,String fromNickName, Date time) {
		LogUtils.d("XMPP", "onMessageError");
		super.onMessageError(room, msg, roomJID, fromNickName, time);
		String content = "";
		try {
			// On a read exception the stack trace is printed and content keeps its initial value.
			content = msg.a_();
		} catch (tigase.d.a.a.f.h e) {
			e.printStackTrace();
		}
		ChatItem chatItem = new ChatItem();
		chatItem.userNick = "";
		// Quotes the failed text inside a system notice with an empty nick and type -1, then
		// delivers it as MSG_CHAT_ITEM through handler rather than mainHandler.
		chatItem.content = "系统提示：消息\"" + content + "\"发送失败!";
		chatItem.type = -1;
		final Message messageErrorMessage = Message.obtain();
		messageErrorMessage.obj = chatItem;
		messageErrorMessage.what = LiveFragment.MSG_CHAT_ITEM;
		liveFragment.handler.sendMessage(messageErrorMessage);
	}
}
