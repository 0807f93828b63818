package com.telvirix.http.rs;

import com.telvirix.model.PayOrder;

/**
 * 建立支付订单
 */
public class OrderResult extends Result<PayOrder> {

}
