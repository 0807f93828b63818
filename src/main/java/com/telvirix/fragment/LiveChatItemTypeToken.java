/*
 * Gson TypeToken subclass capturing ChatItem, so getType() can be used to parse chat JSON.
 */
package com.telvirix.fragment;

import com.telvirix.model.ChatItem;
import com.google.gson.reflect.TypeToken;

class LiveChatItemTypeToken extends TypeToken<ChatItem>{
	
	final LiveFragment liveFragment;
	LiveChatItemTypeToken(LiveFragment fragment){ liveFragment = fragment; }
	
}
