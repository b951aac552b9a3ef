package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;
import server.TestServer;

/**
 * The launcher under the app's own Application (TikuApp, from the manifest), with every host
 * pointed at the server stand-in: with no stored user it opens the SMS sign-in screen and closes.
 * It prints what the launcher's screen shows and which screen comes next.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String APP = "com.lorlanex.android.tiku.TikuApp";
    private static final String STARTER = "com.lorlanex.android.tiku.activity.AppStarterActivity";
    private static ApiServer server;


    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server");
        if (server != null) {
            server.stop();
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withNoStoredUserTheSmsSignInOpens() throws Exception {
        // a test run before this one may have left its user signed in
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
        assertEquals(APP, RuntimeEnvironment.getApplication().getClass().getName());
        assertFalse(UserHelper.isLogined());

        Class<? extends Activity> starter = (Class<? extends Activity>) Class.forName(STARTER);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(starter).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("screen: " + texts(controller.get().getWindow().getDecorView(), new StringBuilder()));
        System.out.println("next: " + (next == null ? null : next.getComponent().getClassName() + " " + next.getData()));
        assertNotNull(next);
        assertEquals("/phoneLogin", next.getData().getPath());
        assertEquals("com.lorlanex.android.account.ui.activity.SmsLoginActivity", next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
