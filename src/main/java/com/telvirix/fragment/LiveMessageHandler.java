/*
 * Handler for LiveFragment that dispatches on msg.what: 1000 reloads anchor info, and 3000 appends
 * a chat item.
 */
package com.telvirix.fragment;

import android.os.Handler;
import android.os.Message;

import com.telvirix.model.ChatItem;

class LiveMessageHandler extends Handler{

	final LiveFragment liveFragment;
	LiveMessageHandler(LiveFragment fragment){ liveFragment = fragment; }
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1000){
			liveFragment.loadAnchorInfo();
		}else if(msg.what == 3000){
			// The cast needs senders to put a ChatItem in obj, as LiveXmppListener does for 3000.
			ChatItem chatItem = (ChatItem) msg.obj;
			liveFragment.appendChatItem(chatItem);
		}else if(msg.what == 4000){
			
		}
	}
	
	
}
