package com.telvirix.http.rs;

import com.telvirix.model.Checkin;

/**
 * 签到参数
 */
public class CheckinResult extends Result<Checkin> {
}
