package com.telvirix.model;

/**
 * 主播信息
 */
public class AnchorInfo {
}
