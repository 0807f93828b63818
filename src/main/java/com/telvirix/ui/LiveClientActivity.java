/*
 * Plays an anchor's live stream in a full-screen player container, with a ViewPager on top holding
 * a live-state fragment page and an empty page. onCreate binds and sizes the views, reads the User
 * extra for the video URL and anchor id, builds the pages and starts the player. On a mobile
 * network, playback only starts when the "3gcanplayvideo" preference allows it or isPaused is set.
 * The connecting, playing and failure callbacks make their view changes through runnables run on
 * the UI thread.
 */
package com.telvirix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.adapter.TabAdapter;
import com.telvirix.fragment.EmptyFragment;
import com.telvirix.fragment.LiveFragment;
import com.telvirix.model.User;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.view.CircleImageView;
import com.ixsatro.streamingplayer.StreamingPlayer;

import java.util.ArrayList;

public class LiveClientActivity extends BasePlayerActivity {
    private static final String EXTRA_LIVE_VIDEO = "liveVideo";
    private static final String EXTRA_ANCHOR_HOUSE_ID = "anchorHouseId";
    private FrameLayout playerContainer;
    private String videoUrl;
    private ViewPager viewPager;
    private CircleImageView anchorHead;
    TextView tipText;
    LinearLayout tipLayout;

    private LiveFragment liveFragment;
    private User user;
    private String anchorUserId;

    public static void start(Context context, User liveVideo) {
        Intent intent = new Intent(context, LiveClientActivity.class);
        intent.putExtra(EXTRA_LIVE_VIDEO, liveVideo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before viewPager.setAdapter below, because this is where viewPager is assigned.
        switchViewRatio();
        // Without this extra, user is null and the next line throws.
        user = (User) getIntent().getSerializableExtra(EXTRA_LIVE_VIDEO);
        videoUrl = user.getVideo_url();
        anchorUserId = user.getUid();
        ArrayList<Fragment> fs = new ArrayList<Fragment>();
        liveFragment = new LiveStateFragment(this);
        Bundle bundle = new Bundle();
        // The live fragment receives the anchor id under the key "anchor_user_id".
        bundle.putString("anchor_user_id", anchorUserId);
        liveFragment.setArguments(bundle);
        fs.add(liveFragment);
        Fragment emptyFragment = new EmptyFragment();
        fs.add(emptyFragment);
        // The pager gets two pages: the live fragment first, the empty fragment second.
        TabAdapter ta = new TabAdapter(getSupportFragmentManager(), fs);
        viewPager.setAdapter(ta);
        startPlayer();

    }

    @Override
    protected void onPause() {
        // The fragment reference is dropped only when the activity is finishing, not on an
        // ordinary pause.
        if (isFinishing() && liveFragment != null) {
            liveFragment = null;
        }
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_client;
    }

    private void switchViewRatio() {
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        anchorHead = (CircleImageView) findViewById(R.id.iv_anchor_head);
        tipText = (TextView) findViewById(R.id.tv_tip);
        playerContainer = (FrameLayout) findViewById(R.id.videoPlayerView);
        DisplayMetrics dm = DamiTVAPP.getInstance().getDisplayMetrics();
        // The player container takes the full display size in pixels.
        playerContainer.setLayoutParams(new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // ViewPager treats any limit below 1 as 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
    }


    private void startPlayer() {
        // On a mobile network, the method returns early only when the preference is false and
        // isPaused is false; for example, with the preference false and isPaused true, playback
        // still goes ahead.
        if (DensityUtils.isMobileNetwork(this)) {
            // If it's 3G/EDGE/GPRS and 3g play is false, the player won't start on create.
            if (!PreferencesUtils.getBooleanValue(this, "3gcanplayvideo") && !isPaused) {
                return;
            }

            // A player is built only when there is none or it is stopped; a running player is left
            // alone. A new player first clears the container so only one video view stays in it.
            if (player == null || isPlayerStopped()) {
                playerContainer.removeAllViews();
                player = new StreamingPlayer(this, playerContainer);
                player.init();
                player.setStreamingPlayerListener(this);
                player.play(videoUrl, true, logPath);
                playerStopped = false;
            }
        } else {

            if (player == null || isPlayerStopped()) {
                playerContainer.removeAllViews();
                player = new StreamingPlayer(this, playerContainer);
                player.init();
                player.setStreamingPlayerListener(this);
                player.play(videoUrl, true, logPath);
                playerStopped = false;
            }
        }
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        LogUtils.debug("xx","onConnecting");
        // Posted through runOnUiThread so the view changes run on the main thread, whatever thread
        // delivers the callback.
        runOnUiThread(new LiveConnectingRunnable(this));
    }

    @Override
    public void onPlaying() {
        super.onPlaying();
        LogUtils.debug("xx","onPlaying");

        runOnUiThread(new LiveHideLoadingRunnable(this));

    }

    @Override
    public void onConnectionFailed() {
        super.onConnectionFailed();
        LogUtils.debug("xx","onConnectionFailed");

        runOnUiThread(new LiveErrorRunnable(this));
    }


    @Override
    public void onReconnecting() {
        LogUtils.debug("xx","onReconnecting");
        super.onReconnecting();
    }

    @Override
    protected void onPlayerClosed() {
        super.onPlayerClosed();
        // Shows the tip area if it is hidden, then sets the message about mobile networks and the
        // settings page.
        if (tipLayout.getVisibility() == View.GONE) {
            tipLayout.setVisibility(View.VISIBLE);
        }
        tipText.setText("当前为2G/3G/4G网络,可以到设置页里开启允许哦!");
    }

    @Override
    public void onSurfaceReady() {
        super.onSurfaceReady();
        // Once the surface is ready, togglePlayPause decides whether to rebuild the player or pass
        // the call to the base class.
        togglePlayPause();
    }

    @Override
    protected void togglePlayPause() {
        // A stopped player is replaced by a new one playing the same URL; otherwise the base class
        // toggles play and pause.
        if (isPlayerStopped()) {
            playerContainer.removeAllViews();
            player = new StreamingPlayer(this, playerContainer);
            player.setStreamingPlayerListener(this);
            player.play(videoUrl, true, logPath);
            playerStopped = false;
        } else {
            super.togglePlayPause();
        }

    }


}
