/*
 * Wraps one native player. play records the request, posts a connecting event and starts the
 * controller, either at once or, if the surface does not exist yet, from surfaceCreated. Native
 * callbacks are checked against this player's index, turned into event codes and posted to the
 * main thread. There deliver updates the connecting, started and finished flags and then calls the
 * listener. A listener must be set before the surface is created, because surfaceCreated and every
 * event call it without a check.
 */
package com.ixsatro.streamingplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixsatro.avplayer.AVPlayerSurfaceView;
import com.ixsatro.avplayer.PlayerCallback;
import com.ixsatro.avplayer.PlayerController;

/**
 * The app's player: one AVPlayerSurfaceView added to the given container, driven through a
 * PlayerController. Native events come on the player's thread and are handed to the listener on
 * the main thread. Playback starts once the surface exists, since the renderer draws into it.
 */
public class StreamingPlayer implements PlayerCallback, SurfaceHolder.Callback {
    /**
     * Indexes cycle through eight slots: the first eight players get 0 to 7 and the ninth gets 0
     * again.
     */
    private static final int PLAYER_SLOTS = 8;
    /**
     * Event codes passed from post to deliver; each one selects one branch of the switch there.
     */
    private static final int EVENT_CONNECTING = 0;
    private static final int EVENT_STARTED = 1;
    private static final int EVENT_STOPPED = 2;
    private static final int EVENT_ENDED = 3;
    private static final int EVENT_PROGRESS = 4;
    private static final int EVENT_SEEKED = 5;
    private static final int EVENT_SEEK_FAILED = 6;
    /**
     * Shared by every instance and incremented once per construction; only its value modulo
     * PLAYER_SLOTS is used.
     */
    private static int nextIndex = 0;

    /**
     * Bound to the main looper, so every posted event reaches the listener on the main thread,
     * whatever thread the native callback came on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout container;
    private final AVPlayerSurfaceView surfaceView;
    private final PlayerController controller;
    /**
     * This player's slot. It is given to the surface view and compared with playerIndex in native
     * callbacks, so events for other slots are dropped.
     */
    private final int index;
    private StreamingPlayerListener listener;
    private String url;
    private boolean live;
    private boolean surfaceReady;
    /**
     * True while a play call waits for surfaceCreated; cleared when that deferred play starts, or
     * by stop.
     */
    private boolean pending;
    private boolean connecting;
    /**
     * Tells a stop after playback began (reported as an error) apart from one before it (reported
     * as a failed connection).
     */
    private boolean started;
    private boolean finished;

    public StreamingPlayer(Context context, FrameLayout container) {
        this.container = container;
        // The index is fixed before the surface view is built, so the view and this object report
        // the same slot.
        index = nextIndex++ % PLAYER_SLOTS;
        surfaceView = new AVPlayerSurfaceView(context);
        surfaceView.setIndex(index);
        surfaceView.getHolder().addCallback(this);
        container.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controller = new PlayerController(surfaceView);
    }

    /**
     * init and deinit are static calls that act on the PlayerController class, not on this
     * instance's controller.
     */
    public void init() {
        PlayerController.init();
    }

    public void deinit() {
        PlayerController.deinit();
    }

    public void setStreamingPlayerListener(StreamingPlayerListener listener) {
        this.listener = listener;
    }

    public void play(String url, boolean isLive, String logPath) {
        this.url = url;
        live = isLive;
        connecting = true;
        started = false;
        finished = false;
        PlayerController.setLogPath(logPath);
        // The listener is registered on PlayerController itself, which is why each indexed
        // callback is compared with index.
        PlayerController.setListener(this);
        // Posted before the controller starts, so onConnecting is queued on the main thread ahead
        // of any started or stopped event posted later.
        post(EVENT_CONNECTING, 0);
        // The renderer needs a surface to draw into, so without one the play waits for
        // surfaceCreated, which reuses the stored url.
        pending = !surfaceReady;
        if (surfaceReady) {
            controller.play(url, false);
        }
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public void stop() {
        // Clearing pending keeps a surface created after stop from starting the deferred play.
        connecting = false;
        pending = false;
        controller.stop();
    }

    /**
     * Seconds from the start; a live stream or a player that is not playing answers onSeekFailed.
     */
    public void seek(float seconds) {
        // The failure is posted rather than called directly, so onSeekFailed reaches the listener
        // on the main thread like the success event does.
        if (live || !(isPlaying() || isPaused())) {
            post(EVENT_SEEK_FAILED, 0);
        } else {
            controller.seek(seconds);
        }
    }

    /**
     * Length in seconds; 0 for a live stream or before the source is open.
     */
    public float getDuration() {
        return controller.getDuration();
    }

    /**
     * 0 fills the container; 1 and 2 fit a 4:3 and a 16:9 picture into it.
     */
    public void setViewRatio(int ratio) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        int width = container.getWidth();
        int height = container.getHeight();
        // Before the container is laid out its size is 0, and the view simply fills it. Any ratio
        // other than 0 and 1 is treated as 16:9.
        if (ratio != 0 && width > 0 && height > 0) {
            float aspect = ratio == 1 ? 4f / 3f : 16f / 9f;
            // Example: a 1920x1080 container with ratio 1 gives 1920 > 1440, so the width becomes
            // 1440 and the view stays centred. A 1080x1920 container with ratio 2 gives a height
            // of (int)(1080 / 1.778) = 607.
            if (width > height * aspect) {
                params.width = (int) (height * aspect);
            } else {
                params.height = (int) (width / aspect);
            }
        }
        surfaceView.setLayoutParams(params);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public boolean isPaused() {
        return controller.isPaused();
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /**
     * Stops playback and takes the surface out of the container.
     */
    public void onDestroy() {
        stop();
        // Removing the view destroys its surface, and nothing in this class adds it back.
        container.removeView(surfaceView);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        listener.onSurfaceReady();
        // Starts a play that was requested before the surface existed.
        if (pending) {
            pending = false;
            controller.play(url, false);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A later play waits for the next surfaceCreated.
        surfaceReady = false;
    }

    @Override
    public void onStarted(int playerIndex) {
        if (playerIndex == index) {
            post(EVENT_STARTED, 0);
        }
    }

    @Override
    public void onEnded(int playerIndex) {
        if (playerIndex == index) {
            post(EVENT_ENDED, 0);
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
    }

    @Override
    public void onPaused(int status, int playerIndex) {
    }

    /**
     * The native player reports a stop only when playback stopped by itself.
     */
    @Override
    public void onStopped(int playerIndex) {
        if (playerIndex == index) {
            post(EVENT_STOPPED, 0);
        }
    }

    /**
     * Current and total play time in milliseconds.
     */
    @Override
    public void onProgress(int currentProgress, int totalProgress) {
        // This callback carries no player index. The current position in milliseconds goes to
        // onPlayTimeChanged, and the total is not forwarded.
        post(EVENT_PROGRESS, currentProgress);
    }

    @Override
    public void onResumed(int playerIndex) {
    }

    @Override
    public void onSeekCompleted(int playerIndex) {
        if (playerIndex == index) {
            post(EVENT_SEEKED, 0);
        }
    }

    @Override
    public void onBufferingChanged(int playerIndex) {
    }

    @Override
    public void onFrame(long frameData, int xSize, int ySize, int uvSize, int alphaSize) {
        // Each decoded frame triggers a render request; the frame arguments are not read here.
        controller.requestRender();
    }

    /**
     * event and value are final so the Runnable can capture them; value only matters for
     * EVENT_PROGRESS.
     */
    private void post(final int event, final float value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event, value);
            }
        });
    }

    private void deliver(int event, float value) {
        switch (event) {
            case EVENT_CONNECTING:
                listener.onConnecting();
                break;
            // A start clears connecting and sets started, then the listener hears onConnected
            // followed by onPlaying.
            case EVENT_STARTED:
                connecting = false;
                started = true;
                listener.onConnected();
                listener.onPlaying();
                break;
            case EVENT_STOPPED:
                connecting = false;
                // Example: a stop before any EVENT_STARTED since the last play becomes
                // onConnectionFailed, and a stop after one becomes onStoppedByError.
                if (started) {
                    listener.onStoppedByError();
                } else {
                    listener.onConnectionFailed();
                }
                break;
            case EVENT_ENDED:
                finished = true;
                listener.onStoppedByEOF();
                break;
            case EVENT_PROGRESS:
                listener.onPlayTimeChanged(value);
                break;
            case EVENT_SEEKED:
                listener.onSeekFinished();
                break;
            case EVENT_SEEK_FAILED:
                listener.onSeekFailed();
                break;
        }
    }
}
