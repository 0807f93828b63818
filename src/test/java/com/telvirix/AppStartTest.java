/*
 * Checks under Robolectric that the Application Robolectric created is the one
 * DamiTVAPP.getInstance returns and that its request queue exists, then that a simple screen
 * inflates its layout and holds that same Application.
 */
package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import com.telvirix.ui.ModifyNickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndAnActivityShowsItsLayout() {
        // assertSame demands the identical object, so a second DamiTVAPP made by getInstance would
        // fail here.
        assertSame(DamiTVAPP.getInstance(), RuntimeEnvironment.getApplication());
        assertNotNull(DamiTVAPP.getInstance().requestQueue);

        ModifyNickActivity activity = Robolectric.buildActivity(ModifyNickActivity.class).setup().get();
        EditText nick = (EditText) activity.findViewById(R.id.et_nick);
        assertNotNull(nick);
        assertEquals(DamiTVAPP.getInstance(), activity.application);
    }
}
