package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lorlanex.android.tiku.activity.AppStarterActivity;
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
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        // Read when TikuApp builds its API clients, so it is set before the application starts.
        System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    @Test
    public void withNoStoredUserTheSmsSignInOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TikuApp);
        assertTrue(!UserHelper.isLogined());

        ActivityController<AppStarterActivity> controller = Robolectric.buildActivity(AppStarterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("/phoneLogin", next.getData().getPath());
        assertEquals("com.lorlanex.android.account.ui.activity.SmsLoginActivity", next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }
}
