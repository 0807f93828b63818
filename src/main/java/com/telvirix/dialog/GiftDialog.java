/*
 * Builds a full-width panel at the bottom of the screen, holding a gift gallery, a coin balance
 * and a send button. A send click reads the gallery's selected gift and calls sendGift. The base
 * sendGift only remembers that gift, so the next click can be judged a combo; an override must
 * call super to keep this. Nothing is sent before setGiftList has built a gallery.
 */
package com.telvirix.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.http.ApiClient;
import com.telvirix.model.Gift;
import com.telvirix.model.User;
import com.telvirix.ui.BaseActivity;
import com.telvirix.view.GridViewGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：选中一个礼物后点发送，子类在 sendGift 中向服务器赠送。连续发送同一个可连送的礼物时为连击。
 */
public class GiftDialog extends Dialog implements View.OnClickListener {

    protected BaseActivity activity;
    protected ApiClient apiClient;
    private FrameLayout galleryLayout;
    private GridViewGallery gallery;
    private TextView balanceText;
    private Gift lastGift;

    public GiftDialog(BaseActivity activity, ApiClient apiClient) {
        super(activity);
        this.activity = activity;
        this.apiClient = apiClient;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gift_panel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        galleryLayout = (FrameLayout) findViewById(R.id.fl_gift_gallery);
        balanceText = (TextView) findViewById(R.id.tv_gift_balance);
        findViewById(R.id.tv_gift_send).setOnClickListener(this);
        // The balance starts from the session's user and stays blank if there is none.
        User user = SessionController.getInstance(activity).getUser();
        if (user != null) {
            balanceText.setText(activity.getString(R.string.mb_count, user.getCoin()));
        }
    }

    public void setGiftList(List<Gift> gifts) {
        galleryLayout.removeAllViews();
        // A null list gives an empty gallery, and each call replaces the previous gallery view.
        gallery = new GridViewGallery(getContext(), gifts == null ? new ArrayList<Gift>() : gifts);
        galleryLayout.addView(gallery);
    }

    public void setGifts(List<Gift> gifts) {
        setGiftList(gifts);
    }

    public void updateBalance(String coin, String coupon) {
        // Only the coin value is shown; the coupon argument is not displayed.
        balanceText.setText(activity.getString(R.string.mb_count, coin));
    }

    @Override
    public void onClick(View v) {
        Gift gift = gallery == null ? null : gallery.selectedGift;
        if (gift != null) {
            // Combo example: sending gift A twice in a row, with continuity "1", passes false and
            // then true. The gifts are compared by object identity, so a gift from a reloaded list
            // starts a new run.
            sendGift(gift.getGid(), gift, gift == lastGift && "1".equals(gift.getContinuity()));
        }
    }

    /** 记下发送的礼物，用来判断下一次是否连击 */
    protected void sendGift(String giftId, Gift gift, boolean continuous) {
        lastGift = gift;
    }
}
