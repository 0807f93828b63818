/*
 * Each call adds a white TextView row to the given layer, slides it in from the left and schedules
 * its removal, so several combos can be shown at once.
 */
package com.telvirix.gift;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.model.ChatItem;

/**
 * 礼物连击动画：在礼物动画层中滑入一行"昵称 礼物 xN"，3秒后移除
 */
public class GiftAnimator {

    private static final long SHOW_TIME = 3000;
    private Context context;
    private LinearLayout layer;

    public GiftAnimator(Context context, LinearLayout layer) {
        this.context = context;
        this.layer = layer;
    }

    public void showGiftCombo(ChatItem item) {
        final TextView row = new TextView(context);
        row.setTextColor(0xffffffff);
        row.setText(item.userNick + " " + item.giftName + " x" + item.giftHitCombo);
        layer.addView(row);
        row.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
        // Removal is posted on the row itself after SHOW_TIME milliseconds, so rows leave in the
        // order they arrived.
        row.postDelayed(() -> layer.removeView(row), SHOW_TIME);
    }
}
