/*
 * Gift dialog for a live room: after the base class handles the send, it posts the gift to the
 * current host through the API client with the fixed argument "1", reporting to a
 * GiftSendCallback.
 */
package com.telvirix.fragment;

import com.telvirix.dialog.GiftDialog;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Gift;
import com.telvirix.ui.BaseActivity;

class LiveGiftSender extends GiftDialog {
    final LiveFragment fragment;

    LiveGiftSender(LiveFragment fragment, BaseActivity activity, ApiClient apiClient) {
        super(activity, apiClient);
        this.fragment = fragment;
    }

    @Override
    protected void sendGift(String giftId, Gift gift, boolean flag) {
        super.sendGift(giftId, gift, flag);
        GiftSendCallback callback = new GiftSendCallback(this, gift, giftId, flag);
        // Without a host user, which the live-info callback sets, no request is sent.
        if (this.fragment.hostUser != null)
            this.fragment.apiClient.giveGift(this.fragment.hostUser.getUid(), giftId, "1", callback);
    }
}
