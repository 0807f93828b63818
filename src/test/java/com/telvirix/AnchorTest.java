/*
 * Runs the anchor's flow end to end under Robolectric. A new user logs in, fills the room info
 * screen, picks and crops a cover, starts the live, feeds one camera frame to the pusher and ends
 * the live with the back key. Each step is checked against the server's record of the room from
 * getLastHouseInfo. waitFor polls until asynchronous work shows its result. next builds each
 * screen from the intent the previous screen started.
 */
package com.telvirix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.LiveInfoResult;
import com.telvirix.model.User;
import com.telvirix.ui.CameraLiveActivity;
import com.telvirix.ui.LiveFinishActivity;
import com.telvirix.ui.LiveInfoActivity;
import com.telvirix.ui.MainActivity;
import com.telvirix.util.PrefStore;
import com.zaldato.ipcamera.IPCamera;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The anchor's side: setting up the room, pushing the camera, ending the live. */
public class AnchorTest extends AppTestBase {
    private Application app;
    private Activity home;
    private String uid;

    /**
     * One chat server serves the whole class and is up before any test logs in.
     */
    @BeforeClass
    public static void chatServer() throws Exception {
        startChatServer();
    }

    /**
     * Each test gets a fresh user and a plain Activity to start screens from. The two waits
     * require both addresses to be stored in PrefStore before the test goes on.
     */
    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        uid = logInNewUser("主播").getResult_data().getUid();
        // the login's follow-ups: the push address and the room's share address
        waitFor("push address", () -> !PrefStore.getLiveUrl().isEmpty() && !PrefStore.getLiveSharedUrl().isEmpty());
        // the device: a back and a front camera, and a microphone giving a block every 20 ms
        addCameras();
        addMicrophone();
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Asserts the next started screen is of the expected class, then builds it through setup from
     * that same intent, so its extras arrive. If nothing was started, the null intent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The callback writes into a one-element array because a lambda cannot assign a local. The
     * wait ends once the server's latest room for uid has arrived.
     */
    private User room() throws Exception {
        final LiveInfoResult[] answer = new LiveInfoResult[1];
        ApiClient.getInstance(app).getLastHouseInfo(uid, result -> answer[0] = result);
        waitFor("room", () -> answer[0] != null);
        return answer[0].getLiveInfo();
    }

    /**
     * Looks at the first child of the dialog's content view, the list, and clicks the row whose
     * text matches. Only rows the list has created are searched, and a missing row fails the test.
     */
    private static void clickItem(Dialog sheet, String text) {
        ViewGroup items = (ViewGroup) sheet.findViewById(android.R.id.content);
        items = (ViewGroup) items.getChildAt(0);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void anchorSetsUpTheRoomPushesAndEnds() throws Exception {
        LiveInfoActivity.start(home);
        LiveInfoActivity info = next(home, LiveInfoActivity.class);
        ((EditText) info.findViewById(R.id.et)).setText("第一次直播");
        // the cover: a picture from the album, cropped
        File picture = new File(app.getCacheDir(), "cover.png");
        // Writes a 64×48 PNG that the album pick will return.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.tv_modify_cover).performClick();
        clickItem(ShadowDialog.getLatestDialog(), "从相册选择");
        // The pick result carries the picture's file URI. The screen then starts a crop, whose
        // result carries a 100×100 bitmap under "data".
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Clears the picker and crop intents so the next started screen seen is the one from
        // starting the live.
        shadowOf(info).clearNextStartedActivities();

        info.findViewById(R.id.tv_start_live).performClick();
        // Starting the live runs asynchronously, so this waits until the info screen has started
        // another screen.
        waitFor("camera screen", () -> shadowOf(info).peekNextStartedActivity() != null);
        User room = room();
        assertEquals("第一次直播", room.getTitle());
        // The cover saved in the files directory must match, byte for byte, what the server serves
        // at the room's image URL.
        assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), "live_cover_.png").toPath()),
                download(room.getImage_url()));

        ActivityController<CameraLiveActivity> screen = Robolectric.buildActivity(CameraLiveActivity.class,
                shadowOf(info).getNextStartedActivity()).setup();
        CameraLiveActivity camera = screen.get();
        // The push address ends in "u" followed by the user's uid.
        assertEquals("rtmp://127.0.0.1/live/u" + uid, camera.getLiveUrl());
        SurfaceView surface = (SurfaceView) camera.findViewById(R.id.surfaceview);
        // Fires surfaceCreated by hand on every registered callback, then idles the main looper so
        // work posted in response runs.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        ShadowLooper.idleMainLooper();
        IPCamera pusher = IPCamera.getInstance();
        waitFor("pushing", pusher::isConnected);
        // Reads the camera out of the pusher's video recorder by reflection so a preview frame can
        // be delivered to it.
        Camera device = ReflectionHelpers.getField(ReflectionHelpers.getField(pusher, "videoRecorder"), "camera");
        // 360 * 640 * 3 / 2 = 345600 bytes, the size of one 360×640 frame at 12 bits per pixel.
        shadowOf(device).invokePreviewCallback(new byte[360 * 640 * 3 / 2]);
        waitFor("sending", () -> pusher.getSendRate() > 0);
        // The room counts as live only once data is being sent.
        waitFor("on air", () -> room().isLive());

        // back: confirm ending the live
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        camera.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back alone does not end the live; it opens a confirm dialog.
        assertFalse(camera.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Pushing stops as soon as the live is confirmed ended, while the summary screen starts
        // asynchronously.
        assertFalse(pusher.isStart());
        waitFor("summary", () -> shadowOf(camera).peekNextStartedActivity() != null);
        assertTrue(camera.isFinishing());
        assertFalse(room().isLive());
        // Tears the camera screen down before building the summary screen from the intent it
        // started.
        screen.pause().stop().destroy();
        LiveFinishActivity finish = next(camera, LiveFinishActivity.class);
        // A run shorter than a minute shows a duration beginning with zero hours and minutes.
        assertTrue(((TextView) finish.findViewById(R.id.tv_live_time)).getText().toString().startsWith("00:00:"));
        assertEquals("0个观众", ((TextView) finish.findViewById(R.id.tv_live_peploe)).getText().toString());
        finish.findViewById(R.id.tv_confirm).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no title typed, starting the live shows a toast and starts no screen. Idling the looper
     * lets the toast be posted before it is read.
     */
    @Test
    public void roomNeedsATitle() throws Exception {
        LiveInfoActivity.start(home);
        LiveInfoActivity info = next(home, LiveInfoActivity.class);
        info.findViewById(R.id.tv_start_live).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入房间标题", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(info).peekNextStartedActivity());
    }
}
