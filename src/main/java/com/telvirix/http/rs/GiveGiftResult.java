package com.telvirix.http.rs;

import com.telvirix.model.GiveGift;

/**
 * 送礼物余额
 */
public class GiveGiftResult extends Result<GiveGift> {

}
