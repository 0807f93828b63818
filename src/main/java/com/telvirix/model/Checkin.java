/*
 * Check-in response holding only a read-only tip string.
 */
package com.telvirix.model;

/**
 * 签到结果
 */
public class Checkin {

    private String tip;

    public String getTip() {
        return tip;
    }

}
