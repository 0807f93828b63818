/*
 * Returns the User payload through getLiveInfo only when isSuccess holds; a failed call yields
 * null.
 */
package com.telvirix.http.rs;

import com.telvirix.model.User;

/**
 * 直播间主播信息
 * 
 */
public class LiveInfoResult extends Result<User> {
	public User getLiveInfo() {
		if (isSuccess()) {
			User info = getResult_data();
			if (info == null) {
				info = null;
			}
			return info;
		}
		return null;
	}
}
