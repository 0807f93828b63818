/*
 * Forwards the GLSurfaceView callbacks, which run on the GL thread, to native rendering code. Each
 * call carries the player index fixed at construction, so one native renderer can serve several
 * views. release is the only entry point not driven by GLSurfaceView, and it tears down the native
 * state for that same index.
 */
package com.ixsatro.avplayer;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// custom OpenGL-ES v2.0 implementation for android platform
public class AVPlayerSurfaceRenderer implements GLSurfaceView.Renderer {
  static
  {
    // Loading the same library again from the same class loader is a no-op, so the library is
    // available whichever of the two classes loads first.
    System.loadLibrary("ysxavplayer");
  }
  
  private final String logTag = "AVPlayer-GLRenderer";
  private final boolean logEnabled = false;
  private int playerIndex = -1;
  
  public AVPlayerSurfaceRenderer(int playerIndex) {
    this.playerIndex = playerIndex;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    initRenderer(playerIndex);
  }
  
  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    setSurfaceResolution(width, height, playerIndex);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    drawFrame(playerIndex);
  }
  
  public void release() {
    deinitRenderer(playerIndex);
  }
  
  public native void initRenderer(int playerIndex);
  public native void deinitRenderer(int playerIndex);
  public native void setSurfaceResolution(int width, int height, int playerIndex);
  public native void drawFrame(int playerIndex);
}
