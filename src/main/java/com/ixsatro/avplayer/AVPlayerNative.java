/*
 * Bridges Java and the native player library loaded in the static block. The native methods drive
 * playback and are keyed by playerIndex, except init, deinit, setLogPath and mute, which take no
 * index. The plain Java methods are the entry points native code calls back into, and each
 * forwards unchanged to a static method of PlayerController. Because those targets are static, the
 * receiving instance does not matter; PlayerController keeps one shared instance for all players.
 */
package com.ixsatro.avplayer;

// native implementation for android platform
public class AVPlayerNative
{
  static
  {
    // Runs when the class is first used, so the library is present before any native method here
    // can be called.
    System.loadLibrary("ysxavplayer");
  }
  
  public void dispatchEvent(int eventId, int eventData1, int eventData2) {
    PlayerController.dispatchEvent(eventId, eventData1, eventData2);
  }
  
  public void notifyEnded(int playerIndex) {
    PlayerController.dispatchEnded(playerIndex);
  }
  
  /**
   * The timestamp and both width/height pairs reach the listener's onFrame in the same order.
   */
  public void dispatchFrame(long timestamp, int width0, int height0, int width1, int height1) {
    PlayerController.dispatchFrame(timestamp, width0, height0, width1, height1);
  }
  
  /**
   * Always returns 0, because PlayerController.writeAudio does not report how much was written.
   */
  public int writeAudio(byte[] data, int offset, int size) {
    return PlayerController.writeAudio(data, offset, size);
  }
  
  /**
   * Returns the AudioTrack buffer size in bytes, or -1 when no track could be created.
   */
  public int createAudioTrack(int channels, int sampleRate) {
    return PlayerController.createAudioTrack(channels, sampleRate);
  }
  
  // init native environment
  public native void init();
  
  // deinit native environment
  public native void deinit();
  
  // set log path to change output directory
  public native void setLogPath(String path);
  
  // playback management // playerIndex: viewIndex of AVPlayerSurfaceView
  public native boolean play(String filename, boolean repeat, int playerIndex);
  public native void stop(int playerIndex);
  public native void pause(int playerIndex);
  public native void resume(int playerIndex);
  
  public native void rotate(int degrees, int playerIndex);
  public native void mute(boolean mute);
  public native void seek(float seconds, int playerIndex);
  
  // get playback info
  public native float getDuration(int playerIndex);
  public native float getPlaybackTime(int playerIndex);
  
  public native boolean checkPlaying(int playerIndex);
  public native boolean checkPaused(int playerIndex);
}
