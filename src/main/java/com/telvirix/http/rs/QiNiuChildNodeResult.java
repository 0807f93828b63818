/*
 * Plain holder for a single QiNiuToken under up_token, without the code, payload and message
 * wrapper of Result.
 */
package com.telvirix.http.rs;

import com.telvirix.model.QiNiuToken;

/**
 * 调用七牛上传凭证
 */
public class QiNiuChildNodeResult {
	private QiNiuToken up_token;

	public QiNiuToken getUp_token() {
		return up_token;
	}

	public void setUp_token(QiNiuToken up_token) {
		this.up_token = up_token;
	}

}
