package com.telvirix.http.rs;

import com.telvirix.model.User;

/**
 * 正在直播/录播信息
 */
public class LiveVideoResult extends Result<User> {

}
