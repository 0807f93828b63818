package com.telvirix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.Camera;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.telvirix.http.ApiClient;
import com.telvirix.http.rs.UserResult;
import com.telvirix.model.User;
import com.telvirix.util.PrefStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the backend stand-in once and points the app at it the way a user's device does: through
 * telvirix.properties in the app's files folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    /** The password of the users logInNewUser adds. */
    protected static final String PASSWORD = "secret1";
    private static int newUsers;

    /** Each test is a fresh app process: the app's singletons must not carry the last test's app over. */
    private static final String[][] SINGLETONS = {
            {"com.telvirix.http.ApiClient", "INSTANCE"},
            {"com.telvirix.SessionController", "instance"},
            {"com.telvirix.db.DbManager", "dbManager"},
            {"com.telvirix.db.UserDbHelper", "instance"},
    };

    /** What a new app process starts with: none of the app's singletons made yet. */
    protected static void dropSingletons() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // PrefStore keeps the Application it first saw
        Field appContext = PrefStore.class.getDeclaredField("appContext");
        appContext.setAccessible(true);
        appContext.set(null, RuntimeEnvironment.getApplication());
    }

    @Before
    public void pointAppAtServer() throws Exception {
        dropSingletons();
        if (server == null) {
            server = new StubServer().start(0);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileWriter writer = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "telvirix.properties"));
        writer.write("api_host=" + server.url() + "\nupload_host=127.0.0.1:" + server.port() + "\n");
        writer.close();
    }

    /** Waits until every request the app has sent so far has been answered and delivered. */
    protected static void waitForRequests() throws Exception {
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        final List<RequestQueue> queues = Arrays.asList(DamiTVAPP.getInstance().requestQueue,
                (RequestQueue) ReflectionHelpers.getField(client, "requestQueue"),
                (RequestQueue) ReflectionHelpers.getField(client, "imageQueue"));
        waitFor("requests answered", () -> {
            for (RequestQueue queue : queues) {
                if (!((Set<?>) ReflectionHelpers.getField(queue, "mCurrentRequests")).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Logs in through ApiClient, as the login screen does, and waits for the answer. */
    protected static UserResult logInAs(String mobile, String password) throws Exception {
        final UserResult[] answer = new UserResult[1];
        User user = new User();
        user.setUsername(mobile);
        user.setUserpwd(password);
        user.setType("1");
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).login(user, result -> answer[0] = result);
        waitFor("login", () -> answer[0] != null);
        return answer[0];
    }

    /** A new user (a fresh mobile, PASSWORD) added to the server and logged in. */
    protected static UserResult logInNewUser(String nick) throws Exception {
        String mobile = "13970" + (100000 + newUsers++);
        server.addUser(mobile, PASSWORD, nick);
        UserResult result = logInAs(mobile, PASSWORD);
        assertTrue(result.isSuccess());
        return result;
    }

    /** Starts the chat server (Prosody, stubs/prosody) unless it is running. */
    protected static void startChatServer() throws Exception {
        if (!chatServerUp()) {
            new ProcessBuilder("stubs/prosody/start.sh").inheritIO().start().waitFor();
        }
        assertTrue("prosody on 127.0.0.1:5222", chatServerUp());
    }

    private static boolean chatServerUp() {
        try (Socket socket = new Socket("127.0.0.1", 5222)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The device's cameras: a back one and a front one. */
    protected static void addCameras() {
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    /** The device's microphone: a block every 20 ms. */
    protected static void addMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    /** The bytes the server serves at url. */
    protected static byte[] download(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }
}
