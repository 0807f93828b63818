package com.telvirix.http.rs;

import com.telvirix.model.EndLiveAfterInfo;

/**
 * 直播结束后返回信息
 */
public class EndLiveAfterInfoResult extends Result<EndLiveAfterInfo> {
}
