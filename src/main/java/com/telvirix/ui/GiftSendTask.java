/*
 * Gift dialog subclass tied to the video page. Each send first runs the base dialog's send logic,
 * then posts a give-gift request for the current video's uid with a quantity of "1".
 */
package com.telvirix.ui;

import com.telvirix.dialog.GiftDialog;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Gift;

class GiftSendTask extends GiftDialog {

    final PlayVideoActivity activity;

    GiftSendTask(PlayVideoActivity activity, BaseActivity context, ApiClient request) {
        super(context, request);
        this.activity = activity;
    }

    @Override
    protected void sendGift(String goods_id, Gift gift, boolean isYb) {
        super.sendGift(goods_id, gift, isYb);
        GiftResultCallback callback = new GiftResultCallback(this);
        // With no current video, no request is made and no result callback fires.
        if (activity.currentVideo != null) {
            activity.mRequest.giveGift(activity.currentVideo.getUid(), goods_id, "1", callback);
        }
    }
}
