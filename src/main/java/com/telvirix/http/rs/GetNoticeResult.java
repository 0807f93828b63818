package com.telvirix.http.rs;

import com.telvirix.model.NoticeStatus;

/**
 * 获取推送开启状态
 */
public class GetNoticeResult extends Result<NoticeStatus> {
}
