package com.telvirix.http.rs;

import com.telvirix.model.OrderRecord;

import java.util.ArrayList;

/**
 * 订单记录列表
 */
public class OrderRecordResultList extends Result<ArrayList<OrderRecord>> {

}
