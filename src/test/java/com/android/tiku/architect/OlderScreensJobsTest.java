/*
 * Robolectric tests that sign in learner1 before each test and open the older screens the way the
 * app does, through redirect links or the ActUtils openers. They then check rows, texts and toasts
 * against replies from the shared test server. opened builds whatever the host started last, until
 * runs the main looper while waiting for replies, and texts flattens a view tree into bracketed
 * strings for assertions. The last two tests drive PlaySoundHelper with Robolectric's shadow media
 * player and count the players it creates to check its retry.
 */
package com.android.tiku.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.activity.CollectListActivity;
import com.android.tiku.architect.activity.CommitQBugActivity;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.activity.HistoryTestExamActivity;
import com.android.tiku.architect.activity.PaperBriefActivity;
import com.android.tiku.architect.activity.ReviewProblemActivity;
import com.android.tiku.architect.frg.HistoryRealFragment;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.AppRedirecter;
import com.android.tiku.architect.utils.helper.PlaySoundHelper;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.support.v4.app.Fragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * Jobs of the older generation's screens as the app opens them (its opener or link), signed in as
 * learner1 against the server stand-in: the past papers, a paper's brief, the favourites, an error report.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensJobsTest {
    /**
     * Started once for the class and stopped after all of its tests.
     */
    private static ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        TestServer.use(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Blocks on the login reply so the user is stored before each test runs.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    /** The screen the host was asked to open, created. */
    private <T extends Activity> T opened(Class<T> screen) {
        // Consumes the host's next started intent without asserting its target.
        Intent next = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper until the reply has come back (or 20 s pass). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theExamLinkListsEachTabsPapers() throws Exception {
        // Box 501 is made current before the link opens the screen.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        // Started from the host so that opened can pick up the intent.
        host.startActivity(AppRedirecter.createRedirectIntent(host, "app://redirect/mokao", null));
        HistoryTestExamActivity exam = TestServer.laidOut(opened(HistoryTestExamActivity.class));
        ListView real = null, simulated = null;
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            ListView list = f.getView().findViewById(R.id.listview);
            // Any fragment that is not the real-paper one is taken as the simulated list.
            if (f instanceof HistoryRealFragment) real = list; else simulated = list;
        }
        // Effectively final copies are needed because the lambda below cannot capture real and
        // simulated, which the loop reassigns.
        ListView shown = real, other = simulated;
        // each list's load-more footer stands after its rows
        until(() -> shown.getAdapter().getCount() > shown.getFooterViewsCount() && other.getAdapter().getCount() > other.getFooterViewsCount());
        // The count includes the footer, so a single paper row means a count of the footers plus
        // one.
        assertEquals(1, real.getAdapter().getCount() - real.getFooterViewsCount());
        // Calling getView with no recycled view builds the row fresh, so it can be read apart from
        // the list's own children.
        assertEquals("2020年初级会计实务真题", ((TextView) real.getAdapter().getView(0, null, real)
                .findViewById(R.id.tv_exercise_name)).getText().toString());
        assertEquals(1, simulated.getAdapter().getCount() - simulated.getFooterViewsCount());
        assertEquals("初级会计实务模拟卷一", ((TextView) simulated.getAdapter().getView(0, null, simulated)
                .findViewById(R.id.tv_exercise_name)).getText().toString());
        // on a phone: the first tab's paper shows; a tap on the second tab shows its paper
        TestServer.onScreen(TestServer.laidOut(exam).findViewById(R.id.tv_arrow_title));
        // Before any tab tap, the simulated list's first row is on screen, so that list is the
        // first page.
        TestServer.onScreen(simulated.getChildAt(0).findViewById(R.id.tv_exercise_name));
        // The tab layout's first child holds the tabs, and its child 1 is the second tab.
        TestServer.tap(((ViewGroup) ((ViewGroup) exam.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(1));
        // Lets frames run so the page switch finishes before the test checks what is shown.
        TestServer.frames(exam);
        TestServer.onScreen(TestServer.laidOut(exam).findViewById(R.id.tabLayout));
        TestServer.onScreen(real.getChildAt(0).findViewById(R.id.tv_exercise_name));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaperLinkShowsThePapersBrief() throws Exception {
        // The link carries paperId 901 as a query parameter.
        host.startActivity(AppRedirecter.createRedirectIntent(host, "app://redirect/mokao_paper?paperId=901", null));
        PaperBriefActivity brief = TestServer.laidOut(opened(PaperBriefActivity.class));
        TextView title = brief.findViewById(R.id.tv_paper_title);
        // The title fills only when the paper reply arrives.
        until(() -> title.length() > 0);
        TestServer.laidOut(brief);
        for (int id : new int[]{R.id.tv_paper_title, R.id.tv_paper_count, R.id.tv_paper_duration})
            TestServer.onScreen(brief.findViewById(id));
        TestServer.onScreen(((ViewGroup) brief.findViewById(R.id.llyt_type_introduce_container)).getChildAt(0));
        assertEquals("初级会计实务模拟卷一", title.getText().toString());
        assertEquals("总题数：7道", ((TextView) brief.findViewById(R.id.tv_paper_count)).getText().toString());
        assertEquals("考试时间：30分钟", ((TextView) brief.findViewById(R.id.tv_paper_duration)).getText().toString());
        // The last type section must read 判断题 at 1 point each for 2 questions; endsWith ignores
        // the sections before it.
        assertTrue(texts(brief.findViewById(R.id.llyt_type_introduce_container)).endsWith("[判断题：][每题1分，共2题]"));
    }

    /**
     * Walks the tree depth first and joins each TextView's text in brackets, in child order. A row
     * holding the texts A and B gives "[A][B]", and any other kind of view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStarredQuestionShowsUnderItsBoxInTheFavourites() throws Exception {
        // A one-slot array lets the anonymous handler hand its reply to the waiting test.
        String[] reply = new String[1];
        // The star on a question (is_collect 0: not yet a favourite).
        CommonDataLoader.getInstance().addQuestionCollect(host, () -> "star", "501", "2001", "0", new IBaseLoadHandler() {
            public void onDataBack(Object data) { reply[0] = (String) data; }
            // A failure stores its type's name, so the assertion below shows which failure came
            // back.
            public void onDataFail(DataFailType type) { reply[0] = type.name(); }
        });
        until(() -> reply[0] != null);
        assertEquals("success", reply[0]);

        // This is the same opener the app calls; opened then builds that screen.
        ActUtils.toCollectListAct(host, false);
        CollectListActivity favourites = TestServer.laidOut(opened(CollectListActivity.class));
        ExpandableListView boxes = favourites.findViewById(R.id.expandListview);
        // The adapter is set only once the favourites reply arrives.
        until(() -> boxes.getExpandableListAdapter() != null);
        TestServer.laidOut(favourites);
        TestServer.onScreen(favourites.findViewById(R.id.tv_arrow_title));
        TestServer.onScreen(boxes.getChildAt(0).findViewById(R.id.group_text));
        // Row 1 is the box under the group, so the group is shown expanded without a tap.
        TestServer.onScreen(boxes.getChildAt(1).findViewById(R.id.tv_error_question_num));
        ExpandableListAdapter shown = boxes.getExpandableListAdapter();
        assertEquals(1, shown.getGroupCount());
        assertEquals(1, shown.getChildrenCount(0));
        // These rows are built fresh from the adapter, so their texts are checked apart from what
        // is on screen.
        assertTrue(texts(shown.getGroupView(0, true, null, boxes)).contains("[初级会计职称]"));
        assertTrue(texts(shown.getChildView(0, 0, true, null, boxes)).contains("[初级会计实务题库][1道收藏]"));
        // the box's 查看 opens its favourite questions
        TestServer.tap(boxes.getChildAt(1).findViewById(R.id.btn_check));
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        until(() -> shadowOf(favourites).peekNextStartedActivity() != null);
        assertEquals(com.android.tiku.architect.activity.CollectionActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older home's 复习错题: its title over the page, whose list or notice takes the rest. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWrongQuestionReviewShowsItsTitleAndItsNotice() throws Exception {
        ActUtils.toReviewProblemAct(host, false);
        ReviewProblemActivity review = TestServer.laidOut(opened(ReviewProblemActivity.class));
        TextView notice = review.findViewById(R.id.tv_error_page_desc);
        until(notice::isShown);
        TestServer.onScreen(TestServer.laidOut(review).findViewById(R.id.tv_middle_title));
        TestServer.onScreen(notice);
        assertEquals("我的错题", ((TextView) review.findViewById(R.id.tv_middle_title)).getText().toString());
        // The back arrow closes the screen.
        TestServer.tap(review.findViewById(R.id.tv_arrow_title));
        assertTrue(review.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anErrorReportNeedsAReasonThenGoesToTheServer() throws Exception {
        ActUtils.toCommitQBugAct(host, 2001, 1, 501, false);
        CommitQBugActivity report = TestServer.laidOut(opened(CommitQBugActivity.class));
        // Sending with no reason chosen shows the no_checked_options toast instead of sending the
        // report.
        TestServer.tap(report.findViewById(R.id.btn_title_right));
        assertEquals(report.getString(R.string.no_checked_options), ShadowToast.getTextOfLatestToast());

        GridView options = report.findViewById(R.id.gv_bug_options);
        // Chooses the second reason in the grid; the message field is then checked to be on
        // screen.
        TestServer.tap(options.getChildAt(1));
        TestServer.onScreen(report.findViewById(R.id.edtv_input_bug_msg));
        TestServer.tap(report.findViewById(R.id.btn_title_right));
        // The screen finishes once the report has gone through, and the thank-you toast follows.
        until(report::isFinishing);
        assertTrue(report.isFinishing());
        assertEquals("感谢您的纠错", ShadowToast.getTextOfLatestToast());
    }

    /** A solution's voice whose sound never loads (no network): it is tried once more, then left. */
    @Test
    public void aVoiceThatFailsToLoadIsTriedOnceMoreOnly() {
        // Port 9 on the loopback address; the shadow player's registered media info, not the
        // network, decides what happens.
        String url = "http://127.0.0.1:9/voice.mp3";
        // Apart from the url, the second MediaInfo argument is the only setup difference between
        // the two voice tests: -1 here and 0 in the next one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, -1));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created from here on is recorded, so the test can count the tries.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlaySoundHelper.getInstance().stop();
        // Players made while stopping any earlier voice are dropped, so the count starts from this
        // play.
        players.clear();
        PlaySoundHelper.getInstance().playFromWeb(host, url);
        assertEquals(1, players.size());
        // An I/O error on the first player makes the helper create a second one for the same url.
        shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertEquals(2, players.size());
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(1)).getDataSource());
        shadowOf(players.get(1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // No third player is created after the second error.
        assertEquals(2, players.size());
        // The helper is left idle once the retry fails as well.
        assertTrue(!PlaySoundHelper.getInstance().isPlaying());
    }

    /** A voice that plays on its retry tells its view when it ends, so the view stops its animation. */
    @Test
    public void aVoicePlayedOnItsRetryTellsItsEnd() {
        String url = "http://127.0.0.1:9/retried.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlaySoundHelper.getInstance().stop();
        players.clear();
        List<MediaPlayer> ended = new ArrayList<>();
        // as the voice view starts it
        PlaySoundHelper.getInstance().playFromWeb(host, url);
        // Set after playback begins, and the retried player's end must still reach it.
        PlaySoundHelper.getInstance().setOnCompletionListener(ended::add);
        shadowOf(players.get(0)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        // Two seconds of main looper time exceeds the 1000 ms media, so the retried player plays
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The end reported comes from the second, retried player.
        assertTrue(ended.contains(players.get(1)));
        // The helper is a shared instance, so the listener is removed for later tests.
        PlaySoundHelper.getInstance().setOnCompletionListener(null);
    }
}
