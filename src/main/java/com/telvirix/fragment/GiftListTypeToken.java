/*
 * Gson TypeToken subclass that captures List<Gift>, so getType() keeps the element type for
 * parsing.
 */
package com.telvirix.fragment;

import com.telvirix.model.Gift;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GiftListTypeToken extends TypeToken<List<Gift>>{
	
	final LiveFragment liveFragment;
	GiftListTypeToken(LiveFragment fragment){ liveFragment = fragment; }
	
}
