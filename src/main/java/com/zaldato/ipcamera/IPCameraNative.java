/*
 * Bridges Java and a native library. IPCamera calls down through the native methods to start,
 * feed, restart and stop the pipeline, and to query rates. Native code calls back into the private
 * methods, and each of those forwards unchanged to the owning IPCamera.
 */
package com.zaldato.ipcamera;

public class IPCameraNative {
    static {
        // Runs once when the class is initialized, before any native method can be invoked.
        System.loadLibrary("zaldato"); // libkuplay.so
    }

    private IPCamera ipCamera;
    public IPCameraNative(IPCamera ipCamera) {
        this.ipCamera = ipCamera;
        // Registers this object with the native side only after ipCamera is set, so callbacks
        // always have a target.
        setJavaObject();
    }

    // Push
    public native int start(int inputYUVFormat,
                                         int cameraWidth, int cameraVideoWidth, int cameraHeight, int cameraRotate,
                                         int videoWidth, int videoHeight, int fps, int bitrate,
                                         boolean enableAudio, boolean playLive, boolean playFile, String filePath);
    public native int stop();
    public native int inputVideoData(byte[] byteBuffer, int oritation, long timeStamp);
    public native int inputExVideoData(int state, long timeStamp, int width, int height, int lineSize, int dataLength, int oritation, int format, int ret);
    public native int inputAudioData(byte[] byteBuffer, int length, long timeStamp);
    public native int setExVideo(int state, boolean isStart);
    /**
     * IPCamera passes the camera width as both width and stride.
     */
    public native int restartEnc(int width, int stride, int height, int rotate);

    public native float getVideoFrameDropRate();
    public native float getAudioFrameDropRate();
    public native long getSendRate();
    public native long[] upSpeedTest(String host, int port);

    // Callback
    private native int setJavaObject();
    /**
     * Private and unused from Java here, so only native code reaches these callbacks; this one
     * returns the listener's URL via IPCamera.
     */
    private String getLiveUrl() {
        return ipCamera.getLiveUrl();
    }
    private void onConnected() {
        ipCamera.onConnected();
    }
    private void onStreaming() {
        ipCamera.onStreaming();
    }
    private void onDisconnectedAndWillTryReconnect() {
        ipCamera.onDisconnectedAndWillTryReconnect();
    }
    private void onDisconnected() {
        ipCamera.onDisconnected();
    }
    private void onReconnected() {
        ipCamera.onReconnected();
    }
    private void onNotPushAudioPacket() {
        ipCamera.onNotPushAudioPacket();
    }
    private void onVideoPacketDropout() {
        ipCamera.onVideoPacketDropout();
    }
    private void onAudioPacketDropout() {
        ipCamera.onAudioPacketDropout();
    }
    private void onError() {
        ipCamera.onError();
    }
    private void onUpdateUpSpeed(long upSpeed, int state) {
        ipCamera.onUpdateUpSpeed(upSpeed, state);
    }
}
