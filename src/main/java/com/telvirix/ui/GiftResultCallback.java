/*
 * Reports the result of a gift send made by GiftSendTask. Success shows a confirmation and pushes
 * the returned coin and coupon balances into the activity's gift dialog. Result code 11 gets its
 * own fixed message, and any other failure shows the server message.
 */
package com.telvirix.ui;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GiveGiftResult;
import com.telvirix.model.GiveGift;
import com.telvirix.util.ToastUtils;

class GiftResultCallback implements ResultCallback<GiveGiftResult> {

    final GiftSendTask owner;

    GiftResultCallback(GiftSendTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(GiveGiftResult rs) {

        if (rs.isSuccess()) {
            ToastUtils.showToast(owner.activity.mContext, "礼物赠送成功", Toast.LENGTH_LONG);
            GiveGift gift = rs.getResult_data();
            // Both balances come back as strings and are passed unchanged to updateBalance.
            String coin = gift.getUser_coin();
            String coupon = gift.getUser_coupon();
            owner.activity.giftDialog.updateBalance(coin, coupon);
        } else if (rs.getResult_code() == 11) {
            ToastUtils.showToast(owner.activity.mContext, "不能给自己送礼物哦", Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(owner.activity.mContext, rs.getMsg(owner.activity.mContext), Toast.LENGTH_LONG);
        }
    }
}
