package com.telvirix.model;

/**
 * 广告分类
 */
public class AdCate {
}
