/*
 * Defines the listener that receives native player events from PlayerController; mute, progress
 * and frame events carry no player index.
 */
package com.ixsatro.avplayer;

// receives the events that PlayerController dispatches
public interface PlayerCallback {
  void onStarted(int playerIndex);
  void onEnded(int playerIndex);
  void onMuteChanged(boolean mute);
  void onPaused(int status, int playerIndex);
  void onStopped(int playerIndex);
  void onProgress(int currentProgress, int totalProgress);
  void onResumed(int playerIndex);
  void onSeekCompleted(int playerIndex);
  void onBufferingChanged(int playerIndex);
  void onFrame(long frameData, int xSize, int ySize, int uvSize, int alphaSize);
}
