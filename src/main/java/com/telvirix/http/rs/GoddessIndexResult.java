package com.telvirix.http.rs;

/**
 * 女神首页主要栏目
 */
public class GoddessIndexResult {
}
