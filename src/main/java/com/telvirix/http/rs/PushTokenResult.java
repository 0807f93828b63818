package com.telvirix.http.rs;

import com.telvirix.model.PushToken;

/**
 * 回调信息返回
 */
public class PushTokenResult extends Result<PushToken> {

}
