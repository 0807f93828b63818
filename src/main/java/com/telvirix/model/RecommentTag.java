package com.telvirix.model;

/**
 * 推荐标签
 */
public class RecommentTag {
}
