package com.telvirix.http.rs;

import com.telvirix.model.UserCompleteInfo;

/**
 * 获取用户完整信息
 */
public class UserCompleteInfoResult extends Result<UserCompleteInfo> {
}
