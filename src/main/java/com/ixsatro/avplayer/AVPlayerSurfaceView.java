/*
 * Provides a GL view set up for an OpenGL ES 2.0 context on an RGB565 surface with no alpha. Both
 * constructors install the context factory and config chooser first, since GLSurfaceView accepts
 * those only before a renderer is set. No renderer exists until setIndex, which binds a native
 * renderer to the index and switches to render-when-dirty. After that, frames are drawn only when
 * requestRender is called, as PlayerController.requestRender does.
 */
package com.ixsatro.avplayer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class AVPlayerSurfaceView extends GLSurfaceView {
  
  private static final String logTag = "AVPlayer-GLSurfaceView";
  private static final boolean logEnabled = false;
  
  private int index;
  private AVPlayerSurfaceRenderer renderer;
  
  public AVPlayerSurfaceView(Context context) {
    super(context);
    configureView();
  }
  
  public AVPlayerSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    configureView();
  }
  
  public int getIndex() { return index; }
  /**
   * Must run before a PlayerController is built on this view, because the controller copies the
   * index once. GLSurfaceView accepts setRenderer only once, so a second call throws
   * IllegalStateException.
   */
  public void setIndex(int index) {
    this.index = index;
    renderer = new AVPlayerSurfaceRenderer(this.index);
    setRenderer(renderer);
    // Needs to follow setRenderer, because GLSurfaceView has no render thread to take the mode
    // until a renderer is set.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }
  
  private void configureView() {
    setEGLContextFactory(new ContextFactory());
    // Asks for 5 red, 6 green, 5 blue and 0 alpha bits, that is RGB565.
    setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0));
    this.setFocusableInTouchMode(true);
    this.getHolder().addCallback(this);
  }
  
  public AVPlayerSurfaceRenderer getRenderer() {
    return renderer;
  }
  
  /**
   * eglGetError returns and clears the pending error, and the first non-success value throws. For
   * example, error 12291 gives "prompt: EGL error: 0x3003".
   */
  private static void checkEglError(String prompt, EGL10 egl) {
    int error;
    while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS)
      throw new RuntimeException(prompt + ": EGL error: 0x" + Integer.toHexString(error));
  }
  
  private static class ContextFactory implements GLSurfaceView.EGLContextFactory
  {
    /**
     * Key of the standard EGL client-version attribute; createContext pairs it with the value 2.
     */
    private static final int contextClientVersion = 0x3098;

    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
      // Checking first makes a stale error from an earlier EGL call carry the "Before" prompt
      // instead of being blamed on context creation.
      checkEglError("Before eglCreateContext", egl);
      // Attribute lists are key/value pairs ended by EGL_NONE; this asks for an ES 2 context to
      // match the ES2 renderable type the chooser requires.
      int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};
      EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
      checkEglError("After eglCreateContext", egl);
      return context;
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
      egl.eglDestroyContext(display, context);
    }
  }
  
  private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser
  {
    public ConfigChooser(int r, int g, int b, int a) {
      this.redSize = r;
      this.greenSize = g;
      this.blueSize = b;
      this.alphaSize = a;
    }
    protected int redSize;
    protected int greenSize;
    protected int blueSize;
    protected int alphaSize;
    
    /**
     * Requests at most one matching config. If the call fails, or succeeds with zero matches,
     * configs[0] stays or becomes null and null is returned.
     */
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
      int[] attribs = {
          EGL10.EGL_RED_SIZE, redSize,
          EGL10.EGL_GREEN_SIZE, greenSize,
          EGL10.EGL_BLUE_SIZE, blueSize,
          EGL10.EGL_ALPHA_SIZE, alphaSize,
          EGL10.EGL_RENDERABLE_TYPE, 4 /* EGL_OPENGL_ES2_BIT */,
          EGL10.EGL_NONE
      };
      
      EGLConfig []configs = new EGLConfig[1];
      int []numConfigs = new int[1];
      if (egl.eglChooseConfig(display, attribs, configs, configs.length, numConfigs) == false) {
        Log.w(logTag, "unable to find RGB565 EGLConfig");
        configs[0] = null;
      }
      return configs[0];
    }
  }
}
