package com.telvirix.http.rs;

import com.telvirix.model.WXPayInfo;

/**
 * 返回微信参数信息
 */
public class WxPayInfoResult extends Result<WXPayInfo> {
}
