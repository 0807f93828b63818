/*
 * Drives one camera streaming session: it owns a native bridge plus the video and audio recorders
 * that feed it, and keeps the start, pause and connection flags. Callers first call startPreview
 * to bind a surface and camera, may then set bitrate, framerate and the public audio, live and
 * record fields, and then call start. Start derives the encoder settings, starts the native
 * pipeline, and then starts both recorders on one shared start time. Native events come back
 * through the on* methods, which update the connection flag and forward to the listener;
 * disconnect, audio stall and error also stop the session.
 */
package com.zaldato.ipcamera;

import android.util.Log;
import android.view.SurfaceHolder;

public class IPCamera {

    private static final boolean DEBUG = true;
    private static final String TAG = "IPCamera";

    /**
     * Set only after every step of start succeeds, and cleared at the very beginning of stop.
     */
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * Written only by the native connection callbacks; it gates the drop-rate queries.
     */
    private boolean isConnected = false;
    private IPCameraListener listener;
    /**
     * Wall-clock milliseconds taken right after the native start succeeds; both recorders receive
     * this same value.
     */
    private long startTime;

    // Ex
    private static IPCamera instance;

    // Camera
    private IPCameraInfo info;
    private int cameraType;
    private int cameraOrientation;
    private SurfaceHolder holder = null;

    // Video
    public IPCameraSize videoSize = new IPCameraSize(360, 640);
    /**
     * Derived in adaptConfig as 0, 90 or 270 and passed to the native encoder.
     */
    private int videoRotate;
    private int videoFramerate;
    /**
     * Zero or negative means start derives it from the smaller video dimension.
     */
    private int videoBitrate;

    // Audio, live and record
    public boolean audioEnable;
    /**
     * bLive and bRecord reach native start as playLive and playFile, together with filePath.
     */
    public boolean bLive;
    public boolean bRecord;
    public String filePath;

    // JNI
    private IPCameraNative ipCameraNative;
    private VideoRecorder videoRecorder;
    private AudioRecorder audioRecorder;

    // Ex
    private IPCamera() {
        // The bridge is created first because both recorders are built around it.
        ipCameraNative = new IPCameraNative(this);

        videoRecorder = new VideoRecorder(ipCameraNative);
        audioRecorder = new AudioRecorder(ipCameraNative);
    }
    /**
     * Lazily creates the single instance on the first call, with no locking.
     */
    public static IPCamera getInstance() {
        if (instance == null) {
            instance = new IPCamera();
        }
        return instance;
    }

    public boolean isPreview() {
        return videoRecorder.isPreview();
    }
    public boolean isStart() {
        return isStart;
    }
    public boolean isPause() {
        return isPause;
    }
    public boolean isConnected() {
        return isConnected;
    }
    public void setListener(IPCameraListener l) {
        listener = l;
    }

    public boolean getCameraTorchOn() {
        return videoRecorder.getTorchOn();
    }
    public boolean setCameraTorchOn(boolean isOn) {
        return videoRecorder.setTorchOn(isOn);
    }

    public boolean checkAudioAuthorization() {
        return audioRecorder.checkAuthorization();
    }
    public static boolean checkCameraAuthorization() {
        return VideoRecorder.checkAuthorization();
    }
    public IPCameraSize getCameraSize() {
        return videoRecorder.getCameraSize();
    }

    public void setExVideo(int state, boolean isStart) {
        videoRecorder.setExVideo(state, isStart);
    }
    public void inputExVideoData(int state, long timestamp, int width, int height, int lineSize, int rotation, int cameraSize, int surfaceWidth, int format) {
        videoRecorder.inputExVideoData(state, timestamp, width, height, lineSize, rotation, cameraSize, surfaceWidth, format);
    }

    public int getVideoFramerate() {
        return videoFramerate;
    }
    /**
     * The value is also pushed straight into the video recorder; stop zeroes this field through
     * resetConfig.
     */
    public void setVideoFramerate(int framerate) {
        videoFramerate = framerate;
        videoRecorder.framerate = framerate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }
    /**
     * Read only when start derives the config, and zeroed on every stop, so it must be set again
     * before each session.
     */
    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public boolean getMute() {
        return audioRecorder.isMute;
    }
    public void setMute(boolean isMute) {
        audioRecorder.isMute = isMute;
    }


    // Process
    public boolean startPreview(SurfaceHolder holder, int cameraType, int cameraOrientation) {
        // With no surface, nothing is stored and no preview starts.
        if (holder == null) {
            return false;
        }
        this.holder = holder;
        this.cameraType = cameraType;
        this.cameraOrientation = cameraOrientation;

        // info is first assigned here, so start and rotateCamera rely on startPreview having run
        // before them.
        info = IPCameraInfo.getInstance();
        IPCameraSize cameraSize = info.getCameraSize(cameraType);
        return videoRecorder.startPreview(holder, cameraType, cameraOrientation, cameraSize);
    }

    public void stopPreview() {
        videoRecorder.stopPreview();
    }

    public void rotateCamera() {
        if (isPreview()) {
            // Flips between cameras 0 and 1; any value other than 0 becomes 0.
            cameraType = (cameraType == 0) ? 1 : 0;
            IPCameraSize cameraSize = info.getCameraSize(cameraType);
            videoRecorder.startPreview(holder, cameraType, cameraOrientation, cameraSize);
            // While streaming, the encoder is restarted with the new camera size and rotation; the
            // camera width goes in as both width and stride, as in start.
            if (isStart()) {
                adaptConfig();
                ipCameraNative.restartEnc(cameraSize.width, cameraSize.width, cameraSize.height, videoRotate);
            }
        }
    }

    /**
     * Reshapes videoSize in place and fills in defaults. Example: the default 360x640 gives min
     * 360 and max 640. With orientation 1 it becomes 640x360 with rotate 0. Otherwise it becomes
     * 360x640 with rotate 270 for camera type 1 and 90 for any other type. Because min and max are
     * recomputed on each call, repeated calls stay consistent.
     */
    private void adaptConfig() {
        // width、height、bitrate、framerate
        int min = Math.min(videoSize.width, videoSize.height);
        int max = Math.max(videoSize.width, videoSize.height);

        // width、height、rotate
        if (cameraOrientation == 1) {
            videoSize.width = max;
            videoSize.height = min;
            videoRotate = 0;
        } else {
            videoSize.width = min;
            videoSize.height = max;
            if (cameraType == 1) {
                videoRotate = 270;
            } else {
                videoRotate = 90;
            }
        }

        // Tiers are keyed on the smaller side; for example, min 360 gives 600 * 1000 = 600000 bits
        // per second and, below, 13 frames per second.
        if (videoBitrate <= 0) {
            if (min >= 720) {
                videoBitrate = 2000 * 1000;
            } else if (min >= 640) {
                videoBitrate = 1000 * 1000;
            } else if (min >= 540) {
                videoBitrate = 900 * 1000;
            } else if (min >= 450) {
                videoBitrate = 800 * 1000;
            } else if (min >= 360) {
                videoBitrate = 600 * 1000;
            } else if (min >= 270) {
                videoBitrate = 500 * 1000;
            } else {
                videoBitrate = 300 * 1000;
            }
        }
        if (videoFramerate <= 0) {
            if (min >= 720) {
                videoFramerate = 12;
            } else if (min >= 640) {
                videoFramerate = 12;
            } else if (min >= 540) {
                videoFramerate = 12;
            } else if (min >= 450) {
                videoFramerate = 12;
            } else if (min >= 360) {
                videoFramerate = 13;
            } else if (min >= 270) {
                videoFramerate = 14;
            } else {
                videoFramerate = 15;
            }
        }
    }
    /**
     * Zeroing makes the next adaptConfig derive the values again, replacing any set by the caller.
     */
    private void resetConfig() {
        videoBitrate = 0;
        videoFramerate = 0;
    }
    /**
     * Order matters: native start must return 0 before either recorder starts. Audio starts only
     * when audioEnable is set. The method returns false at the first failing step and leaves
     * cleanup to its caller.
     */
    private boolean start_i() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera start_i.");
        }

        adaptConfig();

        IPCameraSize cameraSize = info.getCameraSize(cameraType);

        int ret = 0;
        // The leading 3 is passed as inputYUVFormat; the camera width is passed both as camera
        // width and as camera video width.
        ret = ipCameraNative.start(3, cameraSize.width, cameraSize.width, cameraSize.height, videoRotate,
                videoSize.width, videoSize.height,
                videoFramerate, videoBitrate,
                audioEnable,
                bLive, bRecord, filePath);
        if (ret == 0) {
            startTime = System.currentTimeMillis();

            if (!videoRecorder.start(videoFramerate, startTime)) {
                return false;
            }
            if (audioEnable) {
                if (!audioRecorder.start(startTime)) {
                    return false;
                }
            }
        } else {
            Log.e(TAG, "IPCameraNative start failed.");
            return false;
        }
        return true;
    }
    private void stop_i() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera stop_i.");
        }

        videoRecorder.stop();
        audioRecorder.stop();

        ipCameraNative.stop();

        resetConfig();
    }

    public boolean start() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera start.");
        }

        // A second start while running is rejected without changing any state.
        if (isStart()) {
            if (DEBUG) {
                Log.i(TAG, "IPCamera running now.");
            }
            return false;
        } else {
            if (!start_i()) {
                // Rolls back whatever part of start_i succeeded; stop_i stops both recorders and
                // the native side unconditionally.
                stop_i();
                return false;
            }

            isStart = true;
            listener.onStarted();
        }
        return true;
    }
    public void stop() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera stop.");
        }

        // Cleared before teardown, so isStart already reads false while stop_i runs.
        isStart = false;

        stop_i();

        listener.onStopped();

        // Drops the surface, so a new preview needs startPreview with a holder again.
        holder = null;
    }
    /**
     * stop always notifies onStopped, even when not started; the result is whatever start returns.
     */
    public boolean restart() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera restart.");
        }
        stop();
        return start();
    }

    public void pause() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera pause.");
        }
        // The flag is raised before the recorders pause, while resume clears it only after both
        // recorders resume.
        isPause = true;

        videoRecorder.pause();
        audioRecorder.pause();
    }
    public void resume() {
        if (DEBUG) {
            Log.i(TAG, "IPCamera resume.");
        }

        videoRecorder.resume();
        audioRecorder.resume();

        isPause = false;
    }

    public float getVideoFrameDropRate() {
        // While disconnected, returns 1.0 without querying the native layer.
        if (!isConnected) {
            return 1.0f;
        }

        float droprate = ipCameraNative.getVideoFrameDropRate();
        return droprate;
    }
    public float getAudioFrameDropRate() {
        if (!isConnected) {
            return 1.0f;
        }

        float droprate = ipCameraNative.getAudioFrameDropRate();
        return droprate;
    }
    public long getSendRate() {
        long rate = ipCameraNative.getSendRate();
        return rate;
    }
    public long[] upSpeedTest(final String url, final int httpPort) {
        return ipCameraNative.upSpeedTest(url, httpPort);
    }

    /**
     * Called from the native bridge; the URL comes from the listener.
     */
    public String getLiveUrl() {
        return listener.getLiveUrl();
    }
    public void onConnected() {
        if (DEBUG) {
            Log.i(TAG, "onConnected.");
        }
        isConnected = true;
        listener.onConnected();
    }
    public void onStreaming() {
        if (DEBUG) {
            Log.i(TAG, "onStreaming");
        }
        listener.onStreaming();
    }
    /**
     * Only the flag changes; the listener is not told and the session keeps running.
     */
    public void onDisconnectedAndWillTryReconnect() {
        if (DEBUG) {
            Log.w(TAG, "onDisconnectedAndWillTryReconnect.");
        }
        isConnected = false;
    }
    public void onDisconnected() {
        if (DEBUG) {
            Log.i(TAG, "onDisconnected.");
        }

        isConnected = false;

        // one thread
        synchronized (this) {
            // stop sets isStart to false, so a later callback in any of these three locked blocks
            // only notifies the listener.
            if (isStart()) {
                stop();
            }
            listener.onDisconnected();
        }
    }
    public void onReconnected() {
        if (DEBUG) {
            Log.w(TAG, "onReconnected.");
        }

        // Restores the flag without notifying the listener.
        isConnected = true;
    }

    public void onNotPushAudioPacket() {
        if (DEBUG) {
            Log.e(TAG, "onNotPushAudioPacket.");
        }

        // one thread
        synchronized (this) {
            if (isStart()) {
                stop();
            }
            listener.onNotPushAudioPacket();
        }
    }
    public void onVideoPacketDropout() {
        if (DEBUG) {
            Log.e(TAG, "onPacketDrapout.");
        }

        listener.onVideoPacketDropout();
    }
    public void onAudioPacketDropout() {
        if (DEBUG) {
            Log.e(TAG, "onPacketDrapout.");
        }

        listener.onAudioPacketDropout();
    }
    public void onError() {
        if (DEBUG) {
            Log.e(TAG, "onError.");
        }

        // one thread
        synchronized (this) {
            if (isStart()) {
                stop();
            }
            listener.onError();
        }
    }
    /**
     * Passed through unchanged from the native bridge.
     */
    public void onUpdateUpSpeed(long avgSpeed, int state) {
        listener.onUpdateUpSpeed(avgSpeed, state);
    }
}
