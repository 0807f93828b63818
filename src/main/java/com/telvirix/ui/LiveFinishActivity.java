/*
 * Shows a summary screen once a live broadcast has ended. start packs an EndLiveAfterInfo into the
 * launching intent, onCreate reads it back, and initViews writes its duration, like, viewer and
 * coupon figures into the layout. The confirm button opens MainActivity and closes this screen,
 * and onKeyDown swallows every key, so that button is the exit this class provides.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvirix.R;
import com.telvirix.model.EndLiveAfterInfo;

public class LiveFinishActivity extends BaseActivity {
    private static final String END_LIVE_INFO_KEY = "endLiveAfterInfo";
    ImageView bgImageView;
    private TextView liveTimeView;
    private TextView likeView;
    private TextView viewerView;
    private TextView couponView;
    private TextView confirmView;

    private EndLiveAfterInfo endLiveAfterInfo;




    public static void start(Context context, EndLiveAfterInfo endLiveAfterInfo){
        Intent intent=new Intent(context,LiveFinishActivity.class);
        intent.putExtra(END_LIVE_INFO_KEY, endLiveAfterInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_finish);
        // The extra has to be present, because initViews reads from endLiveAfterInfo without a
        // null check; start is the launcher that supplies it.
        endLiveAfterInfo=(EndLiveAfterInfo) getIntent().getSerializableExtra(END_LIVE_INFO_KEY);
        initViews();
    }

    private void initViews() {
        bgImageView = (ImageView) findViewById(R.id.iv_bg);
        runOnUiThread(new LiveFinishImageRunnable(this));
        liveTimeView=(TextView)findViewById(R.id.tv_live_time);
        likeView=(TextView)findViewById(R.id.tv_live_like);
        viewerView=(TextView)findViewById(R.id.tv_live_peploe);
        couponView=(TextView)findViewById(R.id.tv_live_mi_juan);
        confirmView=(TextView)findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);

        liveTimeView.setText(endLiveAfterInfo.getDuration());
        likeView.setText( String.format("%s个喜欢",endLiveAfterInfo.getLikeer()) );
        viewerView.setText(String.format("%s个观众",endLiveAfterInfo.getViewer()));

        // TextUtils.isEmpty is true for both null and "", so a missing coupon value is shown as
        // "0米券" rather than "null米券" or "米券".
        couponView.setText(String.format("%s米券", TextUtils.isEmpty(endLiveAfterInfo.getCoupon())?"0":endLiveAfterInfo.getCoupon()));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Within this class only confirmView registers this activity as its click listener.
        MainActivity.start(mContext);
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽所有按键，包括返回键
        boolean result = true;

        // Returning true for every key code marks the event as handled without calling super, so
        // Back never reaches the default handling that would finish the activity.
        return result;
    }
}
