package com.telvirix.http.rs;

import com.telvirix.model.Gift;

import java.util.List;

/**
 * 礼物列表
 */
public class GiftResultList extends Result<List<Gift>> {
}
