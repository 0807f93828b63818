package com.telvirix.http.rs;

import com.telvirix.model.FocusState;

/**
 * 判断是否关注列表
 */
public class FocusStateResultList extends Result<FocusState> {
}
