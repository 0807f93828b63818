package com.telvirix;

import static org.junit.Assert.fail;

import android.os.Environment;

import com.telvirix.util.PrefStore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Starts the backend stand-in once and points the app at it the way a user's device does: through
 * telvirix.properties on external storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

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
        FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "telvirix.properties"));
        writer.write("api_host=" + server.url() + "\nupload_host=127.0.0.1:" + server.port() + "\n");
        writer.close();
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
}
