/*
 * Wraps one native player shared by the whole process. Instance methods act on the player index
 * copied from the view at construction, while the static methods serve every player. Native
 * callbacks arrive through AVPlayerNative and reach one static listener, which must be set before
 * playback, since the dispatch methods use it without a null check. A single AudioTrack is shared
 * by all players under audioLock: native code creates and feeds it, and stop, pause or resume on
 * any instance release, pause or restart it.
 */
package com.ixsatro.avplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

public class PlayerController {
  
  private static final String logTag = "AVPlayer";
  private static final boolean debugEnabled = true;

  private static final int pcmEncoding = AudioFormat.ENCODING_PCM_16BIT;

  private static PlayerCallback listener = null;
  private static AVPlayerNative nativePlayer = new AVPlayerNative();
  /**
   * Serializes every access to audioTrack between the native-called createAudioTrack and
   * writeAudio and the controller's stop, pause and resume.
   */
  private static Object audioLock = new Object();
  private static AudioTrack audioTrack = null;
  
  private AVPlayerSurfaceView surfaceView;
  private int playerIndex = -1;
  
// class interfaces
  
  public static void init() {
    nativePlayer.init();
  }
  
  public static void deinit() {
    nativePlayer.deinit();
  }
  
  public static void setLogPath(String path) {
    nativePlayer.setLogPath(path);
  }

  public static void setListener(PlayerCallback listener) {
    PlayerController.listener = listener;
  }
  
  /**
   * The view's index must already be set; a later setIndex on the view is not seen here.
   */
  public PlayerController(AVPlayerSurfaceView view) {
    surfaceView = view;
    playerIndex = surfaceView.getIndex();
  }
  
  public AVPlayerSurfaceView getSurfaceView() {
    return surfaceView;
  }
  
  /**
   * Returns false only when this index is already playing; true means the request reached native
   * code, whose own result is not returned.
   */
  public boolean play(String filename, boolean repeat) {
    if (isPlaying() == true) {
      Log.w(logTag, "player " + playerIndex + " is playing, can not play again");
      return false;
    }
    nativePlayer.play(filename, repeat, playerIndex);
    return true;
  }
  
  public void stop() {
    // After the shared track is released, writeAudio drops data until native code calls
    // createAudioTrack again.
    nativePlayer.stop(playerIndex);
    synchronized (audioLock) {
      if (audioTrack != null) {
        audioTrack.release();
        audioTrack = null;
      }
    }
  }
  
  public void pause() {
    // AudioTrack.pause keeps queued data, so a later resume continues from what is still buffered.
    nativePlayer.pause(playerIndex);
    synchronized (audioLock) {
      if (audioTrack != null) {
        audioTrack.pause();
      }
    }
  }
  
  /**
   * Restarts the shared track that pause stopped, so native audio writes can continue.
   */
  public void resume() {
    nativePlayer.resume(playerIndex);
    synchronized (audioLock) {
      if (audioTrack != null) {
        audioTrack.play();
      }
    }
  }
  
  public void setMute(boolean mute) {
    nativePlayer.mute(mute);
  }
  
  public void setRotation(int degrees) {
    nativePlayer.rotate(degrees, playerIndex);
  }
  
  public void seek(float seconds) {
    nativePlayer.seek(seconds, playerIndex);
  }
  
  public boolean isPlaying() {
    return nativePlayer.checkPlaying(playerIndex);
  }
  
  public boolean isPaused() {
    return nativePlayer.checkPaused(playerIndex);
  }
  
  public float getPlaybackTime() {
    return nativePlayer.getPlaybackTime(playerIndex);
  }
  
  public float getDuration() {
    return nativePlayer.getDuration(playerIndex);
  }
  
  public void requestRender() {
    surfaceView.requestRender();
  }
  
  // event ids: 1 started, 2 stopped, 3 paused, 4 resumed, 6 mute changed,
  // 7 seek completed, 8 buffering, 9 progress
  public static void dispatchEvent(int eventId, int eventData1, int eventData2) {
    // For most ids eventData2 holds the player index; paused passes eventData1 as the status and
    // progress passes both values through. Ids not listed, such as 5, are ignored.
    switch (eventId) {
    case 1:
      listener.onStarted(eventData2);
      break;
    case 2:
      listener.onStopped(eventData2);
      break;
    case 3:
      listener.onPaused(eventData1, eventData2);
      break;
    case 4:
      listener.onResumed(eventData2);
      break;
    case 6:
      // Only exactly 1 means muted; 0, 2 or -1 all map to false.
      listener.onMuteChanged(eventData1 == 1 ? true : false);
      break;
    case 7:
      listener.onSeekCompleted(eventData2);
      break;
    case 8:
      listener.onBufferingChanged(eventData2);
      break;
    case 9:
      listener.onProgress(eventData1, eventData2);
      break;
    default:
      break;
    }
  }
  
  public static void dispatchEnded(int playerIndex) {
    listener.onEnded(playerIndex);
  }
  
  /**
   * Any channel count above 1 selects stereo, so 6 channels still gets stereo. The buffer is twice
   * the minimum: if getMinBufferSize gives 3528, the track uses and reports 7056.
   */
  public static int createAudioTrack(int channels, int sampleRate) {
    int encoding = pcmEncoding;
    int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    if (channels > 1)
      channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
    
    int minimalBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encoding);
    synchronized (audioLock) {
      // Releasing first keeps at most one track alive, even when native code asks again without a
      // stop.
      if (audioTrack != null) {
        audioTrack.release();
        audioTrack = null;
      }
      // A negative getMinBufferSize error value makes the constructor throw; the catch turns that
      // into -1.
      try {
        // Replaces any existing track, which was released above.
        audioTrack = new AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRate,
            channelConfig,
            encoding,
            minimalBufferSize * 2,
            AudioTrack.MODE_STREAM);
        audioTrack.play();
        return minimalBufferSize * 2;
      }
      catch (Exception e) {
        Log.e(logTag, "can not create audioTrack");
      }
      // Clears the field so no track from the failed attempt stays reachable.
      if (audioTrack != null) {
        audioTrack.release();
      }
      audioTrack = null;
    }
    return -1;
  }
  
  /**
   * In stream mode write blocks until the data is queued, and the lock is held meanwhile, so stop,
   * pause and resume wait for it. The result is always 0.
   */
  public static int writeAudio(byte[] pcmData, int offset, int size) {
    synchronized (audioLock) {
      if (audioTrack != null) {
        audioTrack.write(pcmData, offset, size);
      }
    }
    return 0;
  }
  
  /**
   * Receives the timestamp and two width/height pairs from AVPlayerNative.dispatchFrame, in that
   * order.
   */
  public static void dispatchFrame(long frameData, int xSize, int ySize, int uvSize, int alphaSize) {
    listener.onFrame(frameData, xSize, ySize, uvSize, alphaSize);
  }
}
