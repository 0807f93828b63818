package com.telvirix.http.rs;

import com.telvirix.model.AddUp;

/**
 * 点赞结果
 */
public class AddUpResult extends Result<AddUp> {
}
