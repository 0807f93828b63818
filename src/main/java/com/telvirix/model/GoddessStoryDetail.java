package com.telvirix.model;

/**
 * 女神故事详情
 */
public class GoddessStoryDetail {
}
