package com.ixsatro.streamingplayer;

/**
 * Events of a StreamingPlayer; all of them arrive on the main thread.
 */
public interface StreamingPlayerListener {
    void onConnecting();

    void onConnected();

    void onConnectionFailed();

    void onReconnecting();

    void onTimeout();

    void onBuffering(int percentage);

    void onPlaying();

    void onSeekFinished();

    void onSeekFailed();

    void onStoppedByError();

    void onStoppedByEOF();

    /**
     * Play time in milliseconds, the unit of the seek bar.
     */
    void onPlayTimeChanged(float timeMS);

    /**
     * Called on each surfaceCreated, before any play that was waiting for the surface starts.
     */
    void onSurfaceReady();
}
