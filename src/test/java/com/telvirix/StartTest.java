/*
 * Follows the app's start paths under Robolectric. One test takes the launcher WelcomeActivity
 * through phone login to MainActivity, another re-logs in silently from a saved user, one
 * completes a QQ social login, and one restarts the Application, which looks up its province and
 * city from a known location. Each screen is built from the intent the previous one recorded,
 * because Robolectric records started activities without launching them. Accounts are added
 * through the inherited server object before the screens run. ShenzhenGeocoder is a Robolectric
 * shadow switched on only for the location test.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telvirix.model.User;
import com.telvirix.ui.LoginActivity;
import com.telvirix.ui.MainActivity;
import com.telvirix.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughPhoneLoginToMain() throws Exception {
        // Registers the account that the login form types in below.
        server.addUser("13911110001", "secret1", "启动用户");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.telvirix");
        // The manifest's launcher must be WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // With no saved user the login choices are shown.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ll_login).getVisibility());

        welcome.findViewById(R.id.tv_phone_login).performClick();
        // Login is started for a result, so its request intent is kept to hand the result back to
        // welcome later.
        ShadowActivity.IntentForResult forLogin = shadowOf(welcome).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13911110001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes once the server accepts the credentials, and it must leave result code
        // 10, the value passed back to welcome below.
        waitFor("login", () -> login.isFinishing());
        assertEquals(10, shadowOf(login).getResultCode());

        // Robolectric does not route results between separately built activities, so the code is
        // delivered by hand; welcome must then finish and start MainActivity.
        shadowOf(welcome).receiveResult(forLogin.intent, 10, null);
        assertTrue(welcome.isFinishing());
        Intent toMain = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_nb);
        // The bottom bar has five tabs, and their fragments are tagged by index, so clicking tab 3
        // and then tab 0 must leave "0" shown and "3" hidden.
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(3).performClick();
        // Runs the posted fragment transaction before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("3").isHidden());
        main.findViewById(R.id.iv_more).performClick();
        // Gives the more button's menu 300 ms of looper time before fl_menu must be visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_menu).getVisibility());
    }

    @Test
    public void savedUserLogsInAgainSilently() throws Exception {
        // addUser returns the new uid, which the saved user must carry to match the server's
        // record.
        long uid = server.addUser("13911110002", "secret1", "老用户");
        User saved = new User();
        saved.setUid(String.valueOf(uid));
        saved.setUsername("13911110002");
        saved.setUserpwd("secret1");
        saved.setType("1");
        // Stores the user as after a login, so WelcomeActivity finds one when it starts.
        DamiTVAPP.getInstance().saveUser(saved);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A saved user hides the login choices at once.
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_login).getVisibility());
        // The session gaining the server's nick proves that the saved credentials were sent again.
        waitFor("silent login", () -> "老用户".equals(SessionController.getInstance(welcome).getUser().getNick()));
        // Two more seconds of looper time let welcome's delayed move to MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqLoginSignsInAsASocialUser() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The QQ button must end with welcome finishing and a saved user whose uid and openid are
        // set and whose nick starts with QQ.
        welcome.findViewById(R.id.tv_login_qq).performClick();
        waitFor("social login", () -> welcome.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        User user = DamiTVAPP.getInstance().loadUser();
        assertFalse(user.getUid().isEmpty());
        assertFalse(user.getOpenid().isEmpty());
        assertTrue(user.getNick().startsWith("QQ"));
    }

    /** The device's geocoding service: the fix lies in Shenzhen. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /**
         * Robolectric calls this in place of Geocoder.getFromLocation in the test that enables
         * this shadow; it ignores its arguments and returns one address with only province and
         * city set.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void restartedAppLocatesItselfInItsZones() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A last known network-provider location is set as the fix; its coordinates are not
        // checked, since the geocoder shadow ignores them.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // the process starts again: the platform makes a new Application on the same package and starts it
        DamiTVAPP restarted = new DamiTVAPP();
        // Application.attach is hidden from the SDK, so it is called by reflection to give the new
        // instance the running base context before onCreate, as the platform does.
        ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();
        // Idles the main looper so work that onCreate posted has finished before the fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("440000", restarted.provinceId);
        assertEquals("440300", restarted.cityId);
        // address must be the province name followed by the city name, with no separator.
        assertEquals("广东省深圳市", restarted.address);
    }
}
