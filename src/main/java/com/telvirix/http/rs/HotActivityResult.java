package com.telvirix.http.rs;

/**
 * 热门活动主列表
 */
public class HotActivityResult extends Result<HotActivityChildNodeResultList> {
}
