/*
 * Runs the app's settings, about and home screens under Robolectric against a local API server,
 * checking the version shown, the about page's links and the upgrade offer. One ApiServer serves
 * the whole class. Tests needing another release build a second server from the data file by one
 * text replacement, and TestServer.use routes the app to it until the after-hook switches back.
 * launch signs in, runs the starter activity, opens what it starts as HomeActivity, and waits for
 * the home screen's check to settle; tests then read the popup, the started service and the
 * installer intent.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.until;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.tiku.architect.service.UpgradeService;
import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.tencent.bugly.Bugly;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.URL;

import server.ApiServer;
import server.Store;
import server.TestServer;

/**
 * Settings' "关于": the app's version and its "检查更新" (Bugly's); the start-up upgrade check hears the
 * newest release from the server: the main screen, opened from the launcher, offers a newer release,
 * downloads its file and installs it; a forced one can't be declined; without a newer one, nothing shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {
    /**
     * Started once before any test and stopped after all of them; every test that does not call
     * launch talks to it.
     */
    private static ApiServer server;
    /** A stand-in with the data file's release edited, for one test. */
    private static ApiServer edited;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aboutShowsTheVersionAndTheCheckHearsTheNewestRelease() throws Exception {
        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class).setup().get());
        TestServer.tap(settings.findViewById(R.id.tv_about));
        // The about screen is built from the very intent the settings tap started.
        AppAboutActivity about = TestServer.laidOut(Robolectric.buildActivity(AppAboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get());
        assertEquals("V 5.9.6-596", ((TextView) TestServer.onScreen(about.findViewById(R.id.about_text_version))).getText().toString());
        assertEquals(about.getString(R.string.is_latest_version), ((TextView) about.findViewById(R.id.tv_have_new_version)).getText().toString());
        assertFalse(about.findViewById(R.id.iv_updatesuffix).isShown()); // the new-version mark, for a newer release only
        // the official site opens in the browser; both service phones ask before they dial
        TestServer.tap(about.findViewById(R.id.rlty_web_official));
        // The browser intent's data carries the site address; each phone row must then raise the
        // same confirm dialog, dismissed so the next row's dialog is the latest one.
        assertEquals("http://www.official-site.example", shadowOf(about).getNextStartedActivity().getDataString());
        for (int row : new int[]{R.id.rlty_service_phone, R.id.rlty_service_phone_shouhou}) {
            TestServer.tap(about.findViewById(row));
            assertEquals("确定拨打客服电话吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        // "检查更新" goes to Bugly, which the app started (Bugly's server can't be had here)
        TestServer.tap(about.findViewById(R.id.rlty_check_version));
        // Idling the main looper runs what the tap posted before Bugly's context is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Bugly.applicationContext);
        TestServer.tap(about.findViewById(R.id.tv_arrow_title));
        // The title-bar arrow closes the about screen.
        assertTrue(about.isFinishing());

        // the home screen checks at start-up and keeps whether a newer release (5.9.7) is out
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The check does not finish on the test thread, so the flag is polled; the assertion after
        // fails the test if polling ended without it.
        until(() -> EduPrefStore.getInstance().isHaveUpdate(about));
        assertTrue(EduPrefStore.getInstance().isHaveUpdate(about));
    }

    @After
    public void backToTheClassServer() {
        // Only tests that called launch leave an edited server; stopping it and pointing
        // TestServer back at the class server keeps the next test off a stopped one.
        if (edited != null) edited.stop();
        edited = null;
        TestServer.use(server);
    }

    /** Launches the app (learner1 stored) against the data file with its release edited; the main screen checks for an update. */
    private static void launch(String from, String to) throws Exception {
        // The file is read fresh each time and changed by plain text replacement, so from must
        // match its text exactly; an absent from leaves the data unchanged.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        edited = new ApiServer(new Store(data.replace(from, to)));
        // Port 0 leaves the port to the system; the download test reads it back with port().
        edited.listen(0);
        TestServer.use(edited);
        TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        Robolectric.buildActivity(AppStarterActivity.class).setup();
        // The starter activity opens its next screen only after its own work, so the test waits
        // for that intent and hands it to HomeActivity below.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Setting the flag true first lets the wait below end on either outcome: a popup shown, or
        // the check clearing the flag when nothing newer is out.
        EduPrefStore.getInstance().setHaveUpdate(RuntimeEnvironment.getApplication(), true);
        Robolectric.buildActivity(HomeActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        until(() -> tip() != null || !EduPrefStore.getInstance().isHaveUpdate(RuntimeEnvironment.getApplication()));
    }

    /**
     * Null until some popup has been created, which noNewerReleaseOffersNothing relies on.
     */
    private static PopupWindow tip() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theMainScreenOffersTheNewerReleaseAndDownloadsAndInstallsIt() throws Exception {
        // Replacing the text with itself keeps the file's release as it is, an optional update.
        launch("\"force\": 0", "\"force\": 0");
        assertTrue(tip().isShowing());
        assertEquals("有新版本发布", ((TextView) tip().getContentView().findViewById(R.id.tv_update_tip_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) tip().getContentView().findViewById(R.id.tv_update_tip_desc)).getText().toString());
        assertEquals("52.3", ((TextView) tip().getContentView().findViewById(R.id.tv_update_tip_apk_size)).getText().toString());
        // Clearing both lists first makes the next service and activity read below the download
        // and the installer.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tip().getContentView().findViewById(R.id.btn_update_tip_yes).performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://127.0.0.1:" + edited.port() + "/apk/tiku_chrp-597.apk", download.getStringExtra("url"));
        // The service runs by hand with the captured intent, with flags 0 and start id 1.
        Robolectric.buildService(UpgradeService.class, download).create().startCommand(0, 1);
        // the downloaded file passes its MD5 check and goes to the installer, then to onDownloadFinish
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must hold exactly the bytes the server serves at the download
        // address.
        assertArrayEquals(new URL(download.getStringExtra("url")).openStream().readAllBytes(), Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void aForcedReleaseAsksToQuitWhenDeclined() throws Exception {
        // force 1 makes the release mandatory, so declining raises a quit confirmation.
        launch("\"force\": 0", "\"force\": 1");
        tip().getContentView().findViewById(R.id.btn_update_tip_no).performClick();
        assertEquals("取消更新将会退出应用，确认退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noNewerReleaseOffersNothing() throws Exception {
        // With versionId lowered to 596, the check finds nothing newer, clears the flag launch set
        // and creates no popup.
        launch("\"versionId\": 597", "\"versionId\": 596");
        assertFalse(EduPrefStore.getInstance().isHaveUpdate(RuntimeEnvironment.getApplication()));
        assertNull(tip());
    }
}
