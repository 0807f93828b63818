package com.zaldato.ipcamera;

/** Stand-in for the camera SDK's listener: the pusher's events, and the push URL it asks for. */
public interface IPCameraListener {
    void onConnected();

    void onStarted();

    void onStreaming();

    void onUpdateUpSpeed(long upSpeed, int jumpFrames);

    void onDisconnected();

    void onNotPushAudioPacket();

    void onVideoPacketDropout();

    void onAudioPacketDropout();

    void onStopped();

    void onError();

    String getLiveUrl();
}
