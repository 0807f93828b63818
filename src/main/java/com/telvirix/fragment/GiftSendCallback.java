/*
 * Handles the server reply to sending a gift from the live room. On success it shows a toast,
 * pushes the returned coin and coupon balances to the gift panel, advances or restarts the
 * fragment's combo counter, and sends a chat message describing the gift. On failure it shows
 * either a fixed or a server-supplied message. The counter lives on the fragment, so successive
 * callbacks share it.
 */
package com.telvirix.fragment;

import android.widget.Toast;

import com.telvirix.http.ResultCallback;
import com.telvirix.http.rs.GiveGiftResult;
import com.telvirix.model.ChatItem;
import com.telvirix.model.Gift;
import com.telvirix.model.GiveGift;
import com.telvirix.util.LogUtils;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.google.gson.Gson;

class GiftSendCallback implements ResultCallback<GiveGiftResult> {

    final LiveGiftSender host;
    final Gift gift;
    final String giftId;
    final boolean continuous;

    /**
     * isPack is stored as continuous; it decides whether this send extends the running combo.
     */
    GiftSendCallback(LiveGiftSender host, Gift gift, String giftId, boolean isPack) {

        this.host = host;
        this.gift = gift;
        this.giftId = giftId;
        this.continuous = isPack;
    }

    @Override
    public void onResult(GiveGiftResult result) {
        // The wait dialog is dismissed only when the gift's continuity value is not "1".
        boolean isPack = "1".equals(gift.getContinuity());
        if (!(isPack)) {
            host.fragment.baseActivity.hideWaitDialog();
        }

        if (result.isSuccess()) {
            ToastUtils.showToast(host.fragment.context, "礼物赠送成功", Toast.LENGTH_LONG);

            GiveGift gg = result.getResult_data();
            String coin = gg.getUser_coin();
            String coupon = gg.getUser_coupon();
            host.fragment.giftPanel.updateBalance(coin, coupon);

            // 发送聊天消息
            ChatItem cItem = new ChatItem();
            cItem.userID = host.fragment.currentUser.getUid();
            cItem.userNick = host.fragment.currentUser.getNick();
            cItem.userHeadImageUrl = host.fragment.currentUser.getHead_image_url();

            // The gift details go into a second ChatItem, which is serialized to JSON and nested
            // as the outer item's content string.
            ChatItem ci = new ChatItem();
            ci.giftID = StringUtils.toIntSafe(giftId);
            ci.giftName = gift.getName();
            ci.giftImageUrl = gift.getImage();

            // A continuous send extends the combo, e.g. a count of 3 becomes 4; any other send
            // restarts it at 1.
            if(continuous)
                host.fragment.pendingCount++;
            else
                host.fragment.pendingCount = 1;

            ci.giftHitCombo = host.fragment.pendingCount;
            cItem.content = new Gson().toJson(ci);
            cItem.type = 2;

            String chatMsg = new Gson().toJson(cItem);
            LogUtils.log("xx", "gift send msg=" + chatMsg);
            host.fragment.sendChatText(chatMsg);

        } else if (result.getResult_code() == 11) {
            ToastUtils.showToast(host.fragment.context, "不能给自己送礼物哦", Toast.LENGTH_LONG);
        } else {
            ToastUtils.showToast(host.fragment.context, result.getMsg(host.fragment.context), Toast.LENGTH_LONG);
        }
    }
}
