package com.telvirix.http.rs;

import com.telvirix.model.OrderRecord;

/**
 * 订单详情
 */
public class OrderDetailResult extends Result<OrderRecord> {

}
