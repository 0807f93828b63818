package com.telvirix.http.rs;

import com.telvirix.model.VerifiedAnchor;

/**
 * 完美主播页面级
 */
public class VerifiedAnchorResult extends Result<VerifiedAnchor> {

}
