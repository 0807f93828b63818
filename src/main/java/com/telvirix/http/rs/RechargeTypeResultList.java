package com.telvirix.http.rs;

import com.telvirix.model.RechargeType;

import java.util.ArrayList;

/**
 * 充值列表
 */
public class RechargeTypeResultList extends Result<ArrayList<RechargeType>> {
}
