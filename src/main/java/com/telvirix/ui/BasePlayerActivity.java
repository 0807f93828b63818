/*
 * Player callbacks update the flags playerStopped, playerFinished and isSeeking, and the UI work
 * they trigger goes through controlHandler or runOnUiThread. The control bar is shown with
 * MSG_SHOW_CONTROLS and hidden by a MSG_HIDE_CONTROLS sent HIDE_DELAY_MS later; callers re-arm it
 * by removing any pending hide first. onResume resumes a player that has not stopped, and onPause
 * pauses one that is playing or connecting. Teardown goes through releasePlayerAndReceiver, which
 * is guarded so that it can run from both onPause and onDestroy. The connectivity receiver asks
 * before playing on mobile data, and it postpones that dialog through tipsPending while instance
 * state is saved.
 */
package com.telvirix.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.fragment.YSXDialogFragment;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.util.ToastUtils;
import com.ixsatro.streamingplayer.StreamingPlayer;
import com.ixsatro.streamingplayer.StreamingPlayerListener;

import java.io.File;

/**
 * Base for video screens: holds the streaming player, the control bar timers, a full wake lock and
 * a connectivity receiver; the player and receiver are torn down in onPause when the activity is
 * finishing, or in onDestroy, and the wake lock is held only while the screen is resumed.
 */
public class BasePlayerActivity extends BaseActivity implements ServiceConnection, StreamingPlayerListener {
    /**
     * Delay before a queued MSG_HIDE_CONTROLS fires; each re-arm restarts the full five seconds.
     */
    protected static final int HIDE_DELAY_MS = 5000;
    protected static final int VIEW_MODE_ONE = 1;
    protected static final int VIEW_MODE_TWO = 4;
    protected static final int MSG_SHOW_CONTROLS = 7;
    protected static final int MSG_HIDE_CONTROLS = 8;
    protected static final boolean AUTO_PLAY_ENABLED = true;
    protected static final boolean FLAG_OFF = false;
    /**
     * Receives the show and hide messages, plus the runnables posted from onConnected and
     * onPlayTimeChanged.
     */
    protected final Handler controlHandler = new PlayerSeekHandler(this);
    FrameLayout videoContainer;
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new PlayerSeekBarListener(this);
    public static final String IS_NOT_NETWORK_KEY = "is_not_network";
    private static final String TAG = "player";
    boolean wifiOnly;
    /**
     * switchViewRatio cycles this through 0, 1 and 2 before passing it to the player.
     */
    int viewRatio = 0;
    SeekBar progressBar;
    StreamingPlayer player;
    TextView currentTimeView;
    TextView totalTimeView;
    boolean resumeOnStart;
    protected boolean isPaused = false;
    /**
     * Starts true, so onResume and onPause leave the player alone until onConnecting or
     * onConnected clears it.
     */
    boolean playerStopped = true;
    boolean isSeeking;
    float totalPlayed;
    float currentPosition;
    boolean screenLocked;
    protected LinearLayout bottomPanel;
    protected ImageButton playButton;
    protected ImageButton fullscreenButton;
    protected String logPath;
    protected LinearLayout userInfoLayout;
    private PowerManager.WakeLock wakeLock;
    private BasePlayerActivity.ConnectivityReceiver connectivityReceiver;
    private TextView progressView;
    /**
     * Set at EOF and cleared by onPlaying; while set, final cleanup skips player.onDestroy.
     */
    private boolean playerFinished;
    boolean allowMobileData;
    private ImageButton shareButton;
    private TextView liveInfoView;
    private ImageView closeButton;
    /**
     * Stops a second deinit when cleanup runs from onPause and then again from onDestroy.
     */
    private boolean playerDeinited;
    /**
     * True from onSaveInstanceState until the next onResume; while it is set, the receiver defers
     * its dialog.
     */
    private boolean stateSaved;
    private boolean tipsPending;

    /**
     * onCreate passes this value straight to setContentView, so each screen supplies its layout by
     * overriding it.
     */
    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // onResume calls this again; acquireWakeLock drops any old lock first, so only one lock is
        // ever held.
        acquireWakeLock();

        wifiOnly = PreferencesUtils.isShow3gTips(this);

        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, connectivityFilter);

        isSeeking = false;

        // Resolves to <external storage>/<package name>/log/.
        logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + this.getPackageName() + "/log/";
        LogUtils.debug("xx", "mPlayerLogPath=" + logPath);

        videoContainer = (FrameLayout) findViewById(R.id.videoPlayerView);
        // Only PlayVideoActivity binds the control views here; other screens keep bottomPanel
        // null, which turns the control and play-time methods into no-ops.
        if (this instanceof PlayVideoActivity) {
            progressView = (TextView) findViewById(R.id.video_progress_view);
            initPlayerViews();
        }

        // Read once at creation; the receiver checks it before prompting on a mobile network.
        allowMobileData = PreferencesUtils.getBooleanValue(this, "3gcanplayvideo");
    }

    public void initPlayerViews() {
        userInfoLayout = (LinearLayout) findViewById(R.id.rl_live_user_info_view);

        liveInfoView = (TextView) findViewById(R.id.tv_live_info);

        // An alpha of 60 out of 255 makes the panel background mostly transparent.
        userInfoLayout.getBackground().setAlpha(60);

        bottomPanel = (LinearLayout) findViewById(R.id.bottomPannel);
        bottomPanel.getBackground().setAlpha(60);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        if (bottomPanel != null) {
            currentTimeView = (TextView) findViewById(R.id.txtcurTime);
            totalTimeView = (TextView) findViewById(R.id.txtAllTime);
            progressBar = (SeekBar) findViewById(R.id.seekBar);
            progressBar.setOnSeekBarChangeListener(seekBarListener);

            playButton = (ImageButton) findViewById(R.id.btnPlay);
            playButton.setOnClickListener(new PlayerPlayClickListener(this));
            // The icon reflects the state of an existing player; with no player it shows play.
            if (player != null) {
                playButton.setImageResource(player.isPlaying() ? R.drawable.btn_playerpause
                        : R.drawable.btn_playerplay);
            } else {
                playButton.setImageResource(R.drawable.btn_playerplay);
            }

            shareButton = (ImageButton) findViewById(R.id.ib_share);

            if (player != null) {
                float duration = player.getDuration();
                // Max is the duration times 1000, so a duration of 12.5 gives a max of 12500.
                progressBar.setMax((int) (duration * 1000));
            }

            // Both controls start disabled at bind time.
            playButton.setEnabled(false);
            progressBar.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayerAndReceiver();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    /**
     * Replaces any existing lock with a fresh full wake lock. Because the lock is not reference
     * counted, one release frees it no matter how many times it was acquired.
     */
    protected void acquireWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, BasePlayerActivity.class.getName());
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    protected void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    /**
     * Resets the seek bar max only when the duration has changed; for example, a duration of 90.0
     * gives 90000.
     */
    protected void updateProgressMax() {
        if (progressBar != null && player != null) {
            float duration = player.getDuration();
            if (progressBar.getMax() != (int) (duration * 1000)) {
                progressBar.setMax((int) (duration * 1000));
            }
        }
    }

    /**
     * With no player the ratio is left unchanged; a value outside 0 to 2 is passed on as it is.
     */
    private void switchViewRatio() {
        if (player != null) {
            switch (viewRatio) {
                case 0:
                    viewRatio = 1;
                    break;
                case 1:
                    viewRatio = 2;
                    break;
                case 2:
                    viewRatio = 0;
                    break;
            }
            player.setViewRatio(viewRatio);
        }
    }

    /**
     * Resumes when paused and pauses when playing, updating the icon each time; a finished player
     * only logs. Every branch with a player restarts the hide timer.
     */
    protected void togglePlayPause() {
        if (player != null) {
            if (player.isPaused()) {
                player.resume();
                playButton.setImageResource(R.drawable.btn_playerpause);
            } else if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.drawable.btn_playerplay);
            } else if (player.isFinished()) {
                LogUtils.error("mStreamingPlayer isFinished!");
            }
            // 重新计时
            controlHandler.removeMessages(MSG_HIDE_CONTROLS);
            controlHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
            controlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
        }
    }

    /**
     * Shows the controls now and schedules a hide five seconds later, replacing any hide already
     * pending.
     */
    protected void showControls() {
        controlHandler.removeMessages(MSG_HIDE_CONTROLS);
        controlHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
        controlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    protected void cancelHideControls() {
        controlHandler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Does not remove a pending hide, so an earlier MSG_HIDE_CONTROLS can still fire before the
     * new one.
     */
    protected void scheduleControlsHide() {
        controlHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
        controlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
    }

    /**
     * GONE rather than INVISIBLE lets hidden views give up their layout space. Only bottomPanel is
     * null-checked; the other views come from initPlayerViews.
     */
    protected void setControlsVisible(boolean visible) {
        if (bottomPanel != null) {
            int visibility = visible ? View.VISIBLE : View.GONE;
            bottomPanel.setVisibility(visibility);
            playButton.setVisibility(visibility);
            userInfoLayout.setVisibility(visibility);
            closeButton.setVisibility(visibility);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isPlayerStopped() {
        return playerStopped;
    }

    @Override
    public void onConnecting() {
        LogUtils.debug(TAG, "player onConnecting");
        playerStopped = false;
    }

    /**
     * The duration is read here and handed to the posted runnable, which runs only when the
     * control views exist.
     */
    @Override
    public void onConnected() {
        LogUtils.debug(TAG, "player onConnected");
        if (player != null) {
            playerStopped = false;
            float duration = player.getDuration();
            if (bottomPanel != null) {
                controlHandler.post(new PlayerPrepareRunnable(this, duration));
            }
        }
    }

    /**
     * The player is destroyed only if it was still running; playerStopped ends up true either way,
     * so a repeated failure does not destroy it twice.
     */
    @Override
    public void onConnectionFailed() {
        LogUtils.debug(TAG, "player onConnectionFailed mIsStoped = " + playerStopped);
        if (player != null && !playerStopped) {
            playerStopped = true;
            player.onDestroy();
        }
        playerStopped = true;
    }

    @Override
    public void onBuffering(int percentage) {
    }

    /**
     * Clearing playerFinished means final cleanup will call player.onDestroy again after a replay.
     */
    @Override
    public void onPlaying() {
        LogUtils.debug(TAG, "player onPlaying");
        isSeeking = false;
        playerFinished = false;
    }

    @Override
    public void onSeekFinished() {
        isSeeking = false;
        LogUtils.debug(TAG, "player onSeekFinished");
    }

    /**
     * Same stop-once guard as onConnectionFailed, and any seek in progress is dropped.
     */
    @Override
    public void onStoppedByError() {
        LogUtils.debug(TAG, "player onStopedByError");
        if (player != null && !playerStopped) {
            playerStopped = true;
            player.onDestroy();
        }
        playerStopped = true;
        isSeeking = false;
    }

    public void setScreenLocked(boolean screenLocked) {
        this.screenLocked = screenLocked;
    }

    /**
     * The player is not destroyed here. Zeroing both positions makes getResumePosition return 0,
     * and the EOF handling runs on the UI thread.
     */
    @Override
    public void onStoppedByEOF() {
        LogUtils.debug(TAG, "player onStopedByEOF");
        if (player != null && !playerStopped) {
            playerStopped = true;
        }
        playerFinished = true;
        playerStopped = true;
        isSeeking = false;
        currentPosition = 0.0f;
        totalPlayed = 0.0f;
        runOnUiThread(new PlayerEofRunnable(this));
    }

    /**
     * Restarts from 0 when the position is under 3, within 3 of totalPlayed, or totalPlayed is 0.
     * For example, 50 of 52 gives 0 and 50 of 120 gives 50. It also overwrites currentPosition.
     */
    protected float getResumePosition() {
        if (currentPosition < 3.0f || (totalPlayed - currentPosition) < 3.0f || totalPlayed == 0.0f) {
            currentPosition = 0.0f;
        }
        return currentPosition;
    }

    /**
     * Each time change is posted to the handler, but only when there is a control bar to update.
     */
    @Override
    public void onPlayTimeChanged(float timeMS) {
        if (bottomPanel != null) {
            controlHandler.post(new PlayTimeRunnable(this, timeMS));
        }
    }

    protected void onPlayerReady() {
    }

    /**
     * Clears stateSaved so the receiver may show dialogs again. It then replays a check deferred
     * while state was saved; onReceive ignores the null intent because it asks ConnectivityManager
     * directly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
        acquireWakeLock();
        if (player != null && !isPlayerStopped()) {
            player.resume();
            if (bottomPanel != null) {
                playButton.setImageResource(R.drawable.btn_playerpause);
            }
        }
        if (tipsPending && connectivityReceiver != null) {
            tipsPending = false;
            connectivityReceiver.onReceive(this, null);
        }
    }

    protected void onPlayerClosed() {
    }

    @Override
    protected void onPause() {
        super.onPause();

        LogUtils.debug("cmm", "onPause");
        if (player != null) {
            LogUtils.debug("test", "onResume  " + player.isPlaying() + "," + player.isConnecting());
        }
        // Pauses only a player that is active and not stopped, so a finished or failed player is
        // not touched.
        if (player != null && (player.isPlaying() || player.isConnecting()) && !playerStopped) {
            player.pause();
        }

        // Final cleanup runs only when leaving for good; a plain pause keeps the player and
        // receiver, and releases the wake lock.
        releaseWakeLock();
        if (isFinishing()) {
            LogUtils.debug("cmm", "onPause finished");
            releasePlayerAndReceiver();
        }
    }

    /**
     * Final cleanup, from onPause when finishing or else from onDestroy: the player, the wake lock
     * and the receiver.
     */
    private void releasePlayerAndReceiver() {
        if (player != null && !playerDeinited) {
            // onDestroy is called only for a player still running that has not reached EOF.
            if (!playerStopped) {
                playerStopped = true;
                if (!playerFinished) {
                    LogUtils.debug("xx", "mIsPlayerFinish:");
                    player.onDestroy();
                }
            }
            // deinit runs once, also when the player had already stopped, even after EOF when
            // onDestroy is skipped.
            player.deinit();
            playerDeinited = true;
        }
        releaseWakeLock();
        // Nulling the field after unregistering lets a later call from onDestroy skip it;
        // unregistering twice throws IllegalArgumentException.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    public void onSurfaceReady() {
    }

    @Override
    public void onSeekFailed() {
        isSeeking = false;
    }

    @Override
    public void onReconnecting() {

    }

    @Override
    public void onTimeout() {
        runOnUiThread(new PlayerTimeoutRunnable(this));
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onClick(View v) {
        // Closing calls finish(), so the next onPause sees isFinishing() and runs final cleanup.
        if (v == closeButton) {
            finish();
        }
    }

    /**
     * Runs on CONNECTIVITY_ACTION broadcasts and is also called directly from onResume with a null
     * intent.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        final BasePlayerActivity activity = BasePlayerActivity.this;
        private YSXDialogFragment tipsDialog;
        private CompoundButton.OnCheckedChangeListener checkedChangeListener = new MobileDataCheckedListener(this);

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // With no usable network there is nothing to ask, so it returns.
            if (info == null || !info.isAvailable()) {
                return;
            }
            // Showing a DialogFragment after onSaveInstanceState risks an IllegalStateException,
            // so the check is postponed until onResume.
            if (stateSaved) {
                tipsPending = true;
                return;
            }

            // Each usable-network event first dismisses any visible prompt.
            if (tipsDialog != null && tipsDialog.isVisible()) {
                tipsDialog.dismiss();
            }
            PreferencesUtils.putBooleanValue(mContext, IS_NOT_NETWORK_KEY, false);
            // The prompt appears only on mobile data when playback on mobile has not been allowed.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE && !allowMobileData) {
                if (PreferencesUtils.isShow3gTips(BasePlayerActivity.this)) {
                    // The tag lookup prevents stacking a second prompt over one that is already
                    // attached.
                    if (getFragmentManager().findFragmentByTag("tipsDialog") == null) {
                        YSXDialogFragment.Builder builder = new YSXDialogFragment.Builder(BasePlayerActivity.this);
                        builder.setCheckBoxVisible(true)
                                .setCheckBoxListener(checkedChangeListener)
                                .setCancelListener(new MobileDataCancelListener(this))
                                .setConfirmListener(new MobileDataContinueListener(this))
                                .setConfirmText(getResources().getString(R.string.dialog_continue));

                        builder.setContent(getResources().getString(R.string.dialog_play_content));

                        // The prompt cannot be cancelled, so the user must choose cancel or
                        // continue.
                        builder.setCancelable(false);
                        tipsDialog = builder.build();
                        tipsDialog.show(getFragmentManager(), "tipsDialog");

                        // Pauses playback while the prompt is up.
                        if (player != null && player.isPlaying() && !playerStopped) {
                            player.pause();
                        }
                    }
                } else {
                    // If the tips are turned off, a long toast is shown instead of the dialog.
                    if (!allowMobileData) {
                        ToastUtils.showToast(mContext, "当前为2G/3G/4G网络,未允许观看视频，可以到设置页里开启允许哦!", Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }
}
