/*
 * Like response, carrying the updated like count as a string.
 */
package com.telvirix.model;

/**
 * 点赞结果
 */
public class AddUp {

    private String up_count;

    public String getUp_count() {
        return up_count;
    }

}
