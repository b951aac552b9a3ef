/*
 * Runs three screen flows against one stub server that is started once for the class. Before each
 * test the server is selected with TestServer.use and learner1 is signed in on a bare
 * FragmentActivity host; after each test the user is signed out. Screens are opened by taking the
 * Intent the previous screen started and building the activity from it, and asynchronous loads are
 * awaited by polling. Background message jobs do not run on their own: runStartedServices drains
 * the recorded service starts and runs only the message ones through MyIntentService. Unread
 * counts and stored announcements are checked both on screen and through the data API or storage.
 */
package com.lorlanex.android.tiku.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.storage.AnnounceStorage;
import com.android.tiku.architect.storage.bean.Announce;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.activity.AnnounceActivity;
import com.lorlanex.android.tiku.activity.AnnounceDetailActivity;
import com.lorlanex.android.tiku.activity.SettingActivity;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.ui.browse.BrowseActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * Me's "消息" opens the user's messages from the server; the main screen shows how many are unread and
 * reading one lowers it; Settings' "公告" lists the announcements the main screen stored. Signed in as learner1.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobTest {
    private static ApiServer server;
    /**
     * The signed-in host; the first test adds MineFragment to it, which needs a FragmentActivity,
     * and signOut clears the user against it.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        TestServer.use(server);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The blocking first() waits for the login response before its result is handled, so the
        // user is stored before any test body runs.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    /**
     * Takes the next started Intent from the given activity, fails if it names another screen, and
     * builds that screen from the same Intent so that its extras arrive. The Intent is consumed,
     * so each call moves one step along the queue.
     */
    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void meOpensTheMessagesATextOneInItsDetailALinkInTheBrowser() throws Exception {
        Fragment mine = MineFragment.newInstance();
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TestServer.laidOut(host);
        // 消息, with no unread count shown
        assertEquals(android.view.View.GONE, mine.requireView().findViewById(R.id.announce_msg_count).getVisibility());
        TestServer.tap(mine.requireView().findViewById(R.id.announce_view));
        MessageCenterActivity center = opened(host, MessageCenterActivity.class);
        // The list is reached as the first child of the content frame rather than by id.
        ListView list = (ListView) ((android.view.ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0);
        // The list fills only after the server answers; its items are the titles as Strings,
        // compared by position below.
        until(() -> list.getCount() == 2);
        assertEquals("欢迎使用题库", list.getItemAtPosition(0));
        assertEquals("考试时间提醒", list.getItemAtPosition(1));

        // getChildAt only returns rows that layout has created, so the centre is laid out before a
        // row is tapped.
        TestServer.laidOut(center);
        TestServer.tap(list.getChildAt(0));
        MessageDetailActivity detail = opened(center, MessageDetailActivity.class);
        TextView text = (TextView) ((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0);
        // The detail text loads asynchronously, so the test waits until it is non-empty.
        until(() -> text.length() > 0);
        // Title and body are joined by two newlines, leaving one blank line between them.
        assertEquals("欢迎使用题库\n\n每天做一章，稳步提高。", text.getText().toString());

        // The second row carries a link: instead of the detail screen it starts BrowseActivity,
        // with the link in extra_url.
        TestServer.tap(list.getChildAt(1));
        Intent link = shadowOf(center).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://m.example/notice/exam-date", link.getStringExtra("extra_url"));
    }

    /** Runs the message jobs the screens started, as the system would. */
    private static void runStartedServices() {
        // getNextStartedService removes each start it returns, so the loop drains the queue and
        // ends on null; starts without either extra are dropped and not run.
        for (Intent job; (job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (job.hasExtra("checkUnreadMsg") || job.hasExtra("messageId")) {
                Robolectric.buildService(MyIntentService.class, job).create().startCommand(0, 1);
            }
        }
    }

    @Test
    public void theMainScreenCountsTheUnreadMessagesAndReadingOneLowersTheCount() throws Exception {
        // A subject is chosen before HomeActivity is built without an Intent.
        TestServer.chooseSubject(host);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView count = home.findViewById(R.id.announce_msg_count);
        // Building the home screen recorded its unread check as a service start; running it lets
        // the count appear.
        runStartedServices();
        until(() -> count.getVisibility() == android.view.View.VISIBLE);
        assertEquals("2", count.getText().toString());

        // the pop-up of the welcome message: reading it opens it and marks it read (the Me tab's permissions
        // may wake screens an earlier test left open, whose loading dialogs come later)
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.dialog_btn) != null));
        // Only the message pop-up has dialog_btn, so the filter skips loading dialogs left by
        // other screens.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.dialog_btn) != null).findFirst().get()
                .findViewById(R.id.dialog_btn).performClick();
        // Tapping the pop-up opens the message detail and records the mark-read job, which the
        // next drain runs.
        assertEquals(MessageDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        runStartedServices();
        until(() -> "1".contentEquals(count.getText()));
        assertEquals("1", count.getText().toString());
        // The server's own unread total is also 1, so the drop is not only on screen.
        assertEquals(1, DataApiFactory.getInstance().getMessageApi().getUnreadCount(UserHelper.getUserId(host),
                UserHelper.getUserPassport(host)).toBlocking().first().data.total);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMainScreenStoresTheAnnouncementsSettingsListsAndOpeningOneMarksItRead() throws Exception {
        // The id is unboxed once for the storage lookups by uid.
        long uid = UserHelper.getUserId(host).longValue();
        // The home screen is set up only for its side effect of fetching and storing
        // announcements; its controller is not kept.
        Robolectric.buildActivity(HomeActivity.class).setup();
        until(() -> AnnounceStorage.getInstance().getAnnouncesByUid(uid).size() == 2);

        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class).setup().get());
        TestServer.tap(settings.findViewById(R.id.tv_announce_list));
        AnnounceActivity list = TestServer.laidOut(opened(settings, AnnounceActivity.class));
        ListView rows = list.findViewById(R.id.notification_list);
        assertEquals(2, rows.getCount());
        // Index 1 is checked here; index 0 is opened below and its title is checked on the detail
        // screen.
        assertEquals("新版题库上线", ((Announce) rows.getItemAtPosition(1)).getTitle());
        assertFalse(list.findViewById(R.id.error_page).isShown());
        // a row is no target of its own (the list takes the tap): its title is
        TestServer.onScreen(rows.getChildAt(1).findViewById(R.id.announce_title));
        // Tapping row 0's title opens it and marks the stored first announcement read before the
        // detail screen is built.
        TestServer.tap(rows.getChildAt(0).findViewById(R.id.announce_title));
        assertTrue(AnnounceStorage.getInstance().getAnnouncesByUid(uid).get(0).getIs_read());

        AnnounceDetailActivity detail = opened(list, AnnounceDetailActivity.class);
        assertEquals("系统维护通知", ((TextView) detail.findViewById(R.id.announce_detail_title)).getText().toString());
        WebView body = detail.findViewById(R.id.announce_detail_content);
        // The body reaches the WebView as HTML through loadDataWithBaseURL, and the shadow keeps
        // the last data passed.
        assertEquals("<p>本周六凌晨2点至4点系统维护，期间暂停做题。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
        // The title-bar arrow closes the announcement list.
        TestServer.tap(list.findViewById(R.id.tv_arrow_title));
        assertTrue(list.isFinishing());
    }
}
