/*
 * Read-only recharge history row: order number, amount paid, coins received plus bonus coins,
 * payment type and time, and a status code, all kept as strings.
 */
package com.telvirix.model;

/**
 * 充值记录
 */
public class OrderRecord {

    private String order_no;
    /** 订单金额（元） */
    private String order_amount;
    /** 获得米币 */
    private String get_number;
    /** 赠送米币 */
    private String additional_yb;
    private String payment_type;
    private String payment_time;
    /** 1：已支付，2：待确认 */
    private String status;

    public String getOrder_no() {
        return order_no;
    }

    /**
     * Amounts and coin counts are text, so parse them before doing any arithmetic or comparing
     * sizes.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public String getGet_number() {
        return get_number;
    }

    public String getAdditional_yb() {
        return additional_yb;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getStatus() {
        return status;
    }

}
