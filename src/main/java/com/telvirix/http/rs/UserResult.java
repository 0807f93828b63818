/*
 * Adds getUser, which returns the User payload on success and null otherwise.
 */
package com.telvirix.http.rs;

import com.telvirix.model.User;

/**
 * 获取用户信息
 * 
 */
public class UserResult extends Result<User> {
	public User getUser() {
		if (isSuccess()) {
			User data = getResult_data();
			if (data == null) {
				data = null;
			}
			return data;
		}
		return null;
	}

}
