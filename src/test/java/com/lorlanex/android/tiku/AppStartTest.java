package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

/**
 * The launcher under the app's own Application (TikuApp, from the manifest), with every host
 * pointed at the server stand-in: with no stored user it opens the SMS sign-in screen and closes.
 * TikuApp and the launcher are named by class name, so this compiles while they are still out of
 * the build; it is skipped until both are in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String APP = "com.lorlanex.android.tiku.TikuApp";
    private static final String STARTER = "com.lorlanex.android.tiku.activity.AppStarterActivity";
    private static ApiServer server;

    private static boolean inBuild(String name) {
        try {
            Class.forName(name, false, AppStartTest.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        assumeTrue(inBuild(APP) && inBuild(STARTER));
        server = ApiServer.start(0);
        // Read when TikuApp builds its API clients, so it is set before the application starts.
        System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server");
        if (server != null) {
            server.stop();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withNoStoredUserTheSmsSignInOpens() throws Exception {
        assertEquals(APP, RuntimeEnvironment.getApplication().getClass().getName());
        assertFalse(UserHelper.isLogined());

        Class<? extends Activity> starter = (Class<? extends Activity>) Class.forName(STARTER);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(starter).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("/phoneLogin", next.getData().getPath());
        assertEquals("com.lorlanex.android.account.ui.activity.SmsLoginActivity", next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
