package com.telvirix.http.rs;

import com.telvirix.model.GoddessStoryDetail;

/**
 * 女神故事详情
 */
public class GoddessStoryDetailResult extends Result<GoddessStoryDetail> {
}
