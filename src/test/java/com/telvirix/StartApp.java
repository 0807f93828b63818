package com.telvirix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (mvn -B -ntp test -Dtest=StartApp): AppTestBase brings up the backend stand-in and points
 * the app at it; this launches the manifest's launcher activity under Robolectric, follows the screens it opens
 * by itself and prints the one it reaches with the text on it. Its name does not end in Test, so the normal
 * test run leaves it out.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Follows each screen that starts another by itself and stops at the first one that starts
        // nothing, which is the screen printed.
        while (intent != null) {
            // Each followed intent must name its component class, since that class is built here
            // directly.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Three seconds of main-looper time lets delayed navigation, such as a timed move to
            // the next screen, fire before checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("screen: " + activity.getClass().getName() + "\ntext:" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // Only shown, non-empty TextViews count; buttons and edit fields are TextViews, so their
        // text is printed too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        // The instanceof test stops the loop at once for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
