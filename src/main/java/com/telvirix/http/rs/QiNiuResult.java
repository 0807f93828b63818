package com.telvirix.http.rs;

import com.telvirix.model.QiNiuToken;

/**
 * 调用七牛上传凭证
 */
public class QiNiuResult extends Result<QiNiuToken> {
}
