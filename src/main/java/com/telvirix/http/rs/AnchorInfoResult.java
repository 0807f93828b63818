package com.telvirix.http.rs;

import com.telvirix.model.AnchorInfo;

/**
 * 星级主播页面级主播信息
 */
public class AnchorInfoResult extends Result<AnchorInfo> {
}
