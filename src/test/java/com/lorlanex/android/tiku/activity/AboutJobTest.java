package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.tencent.bugly.Bugly;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.ApiServer;
import server.TestServer;

/**
 * Settings' "关于": the app's version and its "检查更新" (Bugly's); the start-up upgrade check hears the
 * newest release from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionAndTheCheckHearsTheNewestRelease() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_about).performClick();
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("V 5.9.6-596", ((TextView) about.findViewById(R.id.about_text_version)).getText().toString());
        assertEquals(about.getString(R.string.is_latest_version), ((TextView) about.findViewById(R.id.tv_have_new_version)).getText().toString());
        // "检查更新" goes to Bugly, which the app started (Bugly's server can't be had here)
        about.findViewById(R.id.rlty_check_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Bugly.applicationContext);

        // the home screen checks at start-up and keeps whether a newer release (5.9.7) is out
        Robolectric.buildActivity(HomeActivity.class).setup();
        for (int i = 0; i < 100 && !EduPrefStore.getInstance().isHaveUpdate(about); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(EduPrefStore.getInstance().isHaveUpdate(about));
    }
}
