/*
 * Payment order from the server, its number and amount, plus a description the app sets itself;
 * Serializable, so it can travel in a Bundle.
 */
package com.telvirix.model;

import java.io.Serializable;

/**
 * 支付订单
 */
public class PayOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String order_no;
    private String order_amount;
    /** 订单描述，本地设置 */
    private String order_desc;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

}
