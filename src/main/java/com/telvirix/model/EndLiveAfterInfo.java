/*
 * Read-only end-of-live summary of duration, likers, viewers and coupons, all strings;
 * Serializable, so it can go into a Bundle.
 */
package com.telvirix.model;

import java.io.Serializable;

/**
 * 直播结束统计
 */
public class EndLiveAfterInfo implements Serializable {

    /**
     * Changing this value stops instances serialized under the old value from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String duration;
    private String likeer;
    private String viewer;
    private String coupon;

    public String getDuration() {
        return duration;
    }

    public String getLikeer() {
        return likeer;
    }

    public String getViewer() {
        return viewer;
    }

    public String getCoupon() {
        return coupon;
    }

}
