/*
 * Gson TypeToken subclass for ChatItem, used by LiveXmppListener to parse the gift JSON nested in
 * a chat item's content.
 */
package com.telvirix.fragment;

import com.telvirix.model.ChatItem;
import com.google.gson.reflect.TypeToken;

class XmppChatItemTypeToken extends TypeToken<ChatItem>{
	
	final LiveXmppListener xmppListener;
	XmppChatItemTypeToken(LiveXmppListener listener){ xmppListener = listener; }
	
}
