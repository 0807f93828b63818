/*
 * Exercises StreamingPlayer and IPCamera directly inside a bare activity's FrameLayout, recording
 * each listener callback by method name through dynamic proxies. The player tests cover a local
 * file that connects, plays, seeks and ends, a server URL that fails, and a live rtmp stream
 * without a duration; the camera tests push to a live URL or fail when it is null. Surfaces are
 * created by hand in createSurface, and waitFor polls the shared events list and playTime, which
 * callbacks fill from other threads.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.ixsatro.streamingplayer.StreamingPlayer;
import com.ixsatro.streamingplayer.StreamingPlayerListener;
import com.zaldato.ipcamera.IPCamera;
import com.zaldato.ipcamera.IPCameraListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The video player and the camera pusher over their native stand-ins (stubs/native). The screens
 * (PlayVideoActivity, LiveClientActivity, IPCameraActivity) don't compile yet, so both are driven
 * the way those screens drive them.
 */
public class PlayerTest extends AppTestBase {
    /**
     * Synchronized because callbacks arrive on other threads; its order matters, as the test reads
     * events.get(1).
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Volatile since the listener proxy writes it on a player thread while waitFor lambdas read it
     * on the test thread.
     */
    private volatile float playTime;
    private FrameLayout container;

    @Before
    public void openScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The player adds its view to this container; createSurface reads child 0 from it.
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void videoStartsWithItsSurfaceAdvancesSeeksAndEnds() throws Exception {
        // 150000 bytes at the stand-in's 75000 bytes a second: 2 s.
        File video = new File(container.getContext().getFilesDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[150000]);
        out.close();
        StreamingPlayer player = newPlayer();
        // The second argument is false here and true for the rtmp stream in the live test.
        player.play(video.getPath(), false, "/sdcard/log/");
        ShadowLooper.idleMainLooper();
        // Without a surface only onConnecting has fired.
        assertEquals("[onConnecting]", events.toString());
        assertTrue(player.isConnecting());

        createSurface();
        waitFor("playing", () -> events.contains("onPlaying"));
        // onSurfaceReady follows onConnecting directly as the second event.
        assertEquals("onSurfaceReady", events.get(1));
        assertEquals(2.0f, player.getDuration(), 0.01f);
        waitFor("play time", () -> playTime > 0);

        // Seeking to 1.8 s of the 2.0 s clip leaves 0.2 s before the end.
        player.seek(1.8f);
        waitFor("seek", () -> events.contains("onSeekFinished"));
        waitFor("end", () -> events.contains("onStoppedByEOF"));
        assertTrue(player.isFinished());
        assertFalse(player.isPlaying());
        // playTime is in milliseconds: 2000 for the 2 s clip, while getDuration reports seconds.
        assertEquals(2000f, playTime, 0.5f);
    }

    @Test
    public void videoTheServerDoesNotHaveFailsToConnect() throws Exception {
        StreamingPlayer player = newPlayer();
        createSurface();
        // video1.mp4 is not on the server, so connecting fails.
        player.play(server.url() + "/files/video1.mp4", false, "/sdcard/log/");
        waitFor("failure", () -> events.contains("onConnectionFailed"));
        assertFalse(events.contains("onPlaying"));
        assertFalse(player.isConnecting());
        // BasePlayerActivity destroys a player that failed.
        player.onDestroy();
        // onDestroy removes the player's view, leaving the container with no children.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void liveStreamHasNoLengthRefusesSeekAndPlaysUntilStopped() throws Exception {
        StreamingPlayer player = newPlayer();
        createSurface();
        player.play("rtmp://127.0.0.1/live/u1", true, "/sdcard/log/");
        waitFor("play time", () -> playTime > 0);
        // A live stream reports a duration of 0.
        assertEquals(0f, player.getDuration(), 0f);
        player.seek(5f);
        waitFor("seek refused", () -> events.contains("onSeekFailed"));
        player.pause();
        assertTrue(player.isPaused());
        player.stop();
        assertFalse(player.isPlaying() || player.isPaused());
        // Stopping by hand never reports an end of file.
        assertFalse(events.contains("onStoppedByEOF"));
    }

    @Test
    public void cameraPushesToTheLiveUrlAndStops() throws Exception {
        IPCamera camera = startPush("rtmp://127.0.0.1/live/u1");
        waitFor("connected", () -> events.contains("onConnected"));

        Object recorder = field(camera, "videoRecorder");
        Camera device = (Camera) field(recorder, "camera");
        ((ShadowCamera) Shadow.extract(device)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor("streaming", () -> events.contains("onStreaming"));
        waitFor("up speed", () -> events.contains("onUpdateUpSpeed"));

        camera.stop();
        // stop acts synchronously: isStart is already false and onStopped already recorded, with
        // no wait.
        assertFalse(camera.isStart());
        assertTrue(events.contains("onStopped"));
    }

    @Test
    public void cameraWithoutLiveUrlReportsErrorAndStops() throws Exception {
        IPCamera camera = startPush(null);
        waitFor("error", () -> events.contains("onError"));
        // With a null URL the camera reports onError and then stops by itself.
        waitFor("stopped", () -> !camera.isStart());
        assertFalse(events.contains("onConnected"));
    }

    private StreamingPlayer newPlayer() {
        StreamingPlayer player = new StreamingPlayer(container.getContext(), container);
        player.init();
        player.setStreamingPlayerListener((StreamingPlayerListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StreamingPlayerListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    if (method.getName().equals("onPlayTimeChanged")) {
                        playTime = (Float) args[0];
                    }
                    return null;
                }));
        return player;
    }

    /** The device's compositor gives the player's view its surface (the GL thread is left out). */
    private void createSurface() {
        SurfaceView view = (SurfaceView) container.getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
        // The callback list is copied because surfaceCreated may change it while it is being
        // walked.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            if (!(callback instanceof GLSurfaceView)) {
                callback.surfaceCreated(holder);
            }
        }
    }

    /** IPCameraActivity's steps for a live push (CameraLiveActivity: front camera, portrait). */
    private IPCamera startPush(String url) {
        addCameras();
        addMicrophone();
        IPCamera camera = IPCamera.getInstance();
        camera.setListener((IPCameraListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IPCameraListener.class}, (proxy, method, args) -> {
                    // getLiveUrl is answered with the test's url, which is null in the error test.
                    if (method.getName().equals("getLiveUrl")) {
                        return url;
                    }
                    // onUpdateUpSpeed is recorded only with a positive speed, so the "up speed"
                    // wait means data actually went out; every other call is always recorded.
                    if (!method.getName().equals("onUpdateUpSpeed") || (Long) args[0] > 0) {
                        events.add(method.getName());
                    }
                    return null;
                }));
        // A 360 by 640 video size gives a portrait frame.
        camera.videoSize.width = 360;
        camera.videoSize.height = 640;
        assertTrue(IPCamera.checkCameraAuthorization());
        assertTrue(camera.startPreview(new SurfaceView(container.getContext()).getHolder(), 1, 2));
        // Live push only, with no recording file written.
        camera.bLive = true;
        camera.bRecord = false;
        camera.filePath = "";
        camera.audioEnable = camera.checkAudioAuthorization();
        assertTrue(camera.audioEnable);
        assertTrue(camera.start());
        return camera;
    }

    /**
     * getDeclaredField looks only at the object's runtime class, so inherited fields are not found
     * here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
