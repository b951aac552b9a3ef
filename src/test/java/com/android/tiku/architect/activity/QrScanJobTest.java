/*
 * Robolectric tests that begin at the Me fragment's scan button in a bare FragmentActivity host.
 * scan walks the whole chain: the scanner screen starts the capture screen for a result, and the
 * capture screen is built only to check its viewfinder and title. The decoded text is then
 * delivered back to the scanner by hand, and the scanner finishes and starts whatever screen the
 * text selects. Each test then builds that screen, waits for the server's replies, and checks what
 * is shown, using texts for wording and getLocationOnScreen for placement. Sign-in happens before
 * every test against an ApiServer started once for the class.
 */
package com.android.tiku.architect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.android.tiku.architect.ui.FrameViewfinderView;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lorlanex.android.tiku.frg.MineFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;


import server.ApiServer;
import server.TestServer;

/** Me's "扫一扫": the scanner screen opens; its decoded text (as its result comes back) opens the question's solution, a knowledge point, or a plain link. */
@RunWith(RobolectricTestRunner.class)
public class QrScanJobTest {
    private static ApiServer server;
    /**
     * A FragmentActivity is needed so that the Me fragment can be added to it in scan.
     */
    private FragmentActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void signIn() {
        TestServer.use(server);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    /** Opens the scanner from Me and hands it the text the camera decoded; returns what it opened. */
    private Intent scan(String text) throws Exception {
        // A fresh fragment is added on every call; each test calls scan only once.
        Fragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.requireView().findViewById(R.id.tv_scan).performClick();
        // The scan button starts QRScanActivity through host, so it is built from host's record of
        // started intents.
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The intent is kept because the result has to be delivered against this same request.
        Intent camera = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // the scanner screen opens with its framed viewfinder (no camera here: nothing is decoded)
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, camera).setup().get();
        assertTrue(((CompoundBarcodeView) capture.findViewById(R.id.zxing_barcode_scanner)).getViewFinder() instanceof FrameViewfinderView);
        assertEquals("扫码看解析", ((TextView) capture.findViewById(R.id.tv_middle_title)).getText().toString());
        // RESULT_OK together with the SCAN_RESULT text is what makes the scanner finish and start
        // the next screen, as the assertions here and in the tests show.
        shadowOf(scanner).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        assertTrue(scanner.isFinishing());
        // Null if the scanner started nothing, which the callers' later reads would then fail on.
        return shadowOf(scanner).getNextStartedActivity();
    }

    /** The shown texts; a rich text view draws its parsed html itself, so its elements are read. */
    @SuppressWarnings("unchecked")
    private static StringBuilder texts(View v, StringBuilder out) throws Exception {
        // isShown also checks the view's ancestors, so anything inside a hidden container is left
        // out.
        if (!v.isShown()) return out;
        if (v instanceof ImageTextView) {
            Field f = ImageTextView.class.getDeclaredField("mModel");
            f.setAccessible(true);
            // The element values are joined with no separator, and a single '|' closes the whole
            // view. A hidden TextView adds nothing, but a shown empty one adds "|", which gives
            // the "||" seen in the error page's text.
            for (HtmlElementWrapper e : (List<HtmlElementWrapper>) f.get(v)) out.append(e.value);
            out.append('|');
        } else if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBooksCodeOpensTheQuestionsSolution() throws Exception {
        Intent next = scan("https://m.example/qr?qid=2001");
        assertEquals(QRSolutionActivity.class.getName(), next.getComponent().getClassName());
        QRSolutionActivity solution = TestServer.laidOut(Robolectric.buildActivity(QRSolutionActivity.class, next).setup().get());
        View root = solution.getWindow().getDecorView();
        // Polls at most 400 times with a 50 ms sleep, about 20 s, idling the main looper each
        // time. On a timeout the loop ends quietly and the assertion below reports it.
        for (int i = 0; i < 400 && !texts(root, new StringBuilder()).toString().contains("应收账款是企业拥有的资产。"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the 题目 row opens the question: its statement and options under it, then its analysis and right answer
        TestServer.tap(TestServer.laidOut(solution).findViewById(R.id.qrilyt_question_item));
        String shown = texts(root, new StringBuilder()).toString();
        // The whole flattened text is used as the failure message, so a failing run shows
        // everything that was on the screen.
        assertTrue(shown, shown.contains("下列各项中，属于资产要素的是") && shown.contains("应收账款是企业拥有的资产。")
                && shown.contains("|正确答案|B|") && !shown.contains("未找到题目"));
        TestServer.laidOut(solution);
        for (String option : new String[]{"A", "D"}) TestServer.onScreen(TestServer.withText(solution.findViewById(R.id.qrqlyt_question_panel), option));
        // the user scrolls down to the right answer
        ((ScrollView) solution.findViewById(R.id.qralyt_question_analysis_panel).getParent().getParent()).scrollBy(0, 300);
        TestServer.laidOut(solution);
        TestServer.onScreen(TestServer.withText(solution.findViewById(R.id.qralyt_question_analysis_panel), "正确答案"));
    }

    @Test
    public void aKnowledgePointsCodeOpensThePoint() throws Exception {
        Intent next = scan("https://m.example/qr?kid=801");
        assertEquals(QRSolutionKnowledgeActivity.class.getName(), next.getComponent().getClassName());
        QRSolutionKnowledgeActivity point = Robolectric.buildActivity(QRSolutionKnowledgeActivity.class, next).setup().get();
        TextView name = point.findViewById(R.id.tv_knowledge_name);
        ListView videos = point.findViewById(R.id.lv_knowledge_videos);
        // The wait lasts until the name is set and at least two video rows exist, so that rows 0
        // and 1 can be read.
        TestServer.until(() -> name.getText().length() != 0 && videos.getChildCount() >= 2);
        assertEquals("会计要素", name.getText().toString());
        // the point's videos are listed under it, shown on the screen
        assertEquals("会计要素精讲|会计要素例题|", texts(videos, new StringBuilder()).toString());
        // the player plays above the point, and the listed videos' rows stand on the screen below it
        View player = point.findViewById(R.id.videoview), last = videos.getChildAt(1);
        // getLocationOnScreen fills [x, y]; only the y values are compared.
        int[] at = new int[2], row = new int[2];
        player.getLocationOnScreen(at);
        last.getLocationOnScreen(row);
        // The player's bottom must not pass the top of the second row, and that row's bottom must
        // stay within the window's height.
        assertTrue(player.getHeight() > 0 && at[1] + player.getHeight() <= row[1]
                && row[1] + last.getHeight() <= point.getWindow().getDecorView().getHeight());
        // the controller's play/pause button stands over the video; once the video plays, a tap pauses it
        ImageView play = point.findViewById(R.id.iv_play);
        int[] button = new int[2];
        play.getLocationOnScreen(button);
        // The button has to lie vertically within the player's span, from its top edge to its
        // bottom edge.
        assertTrue(play.isShown() && play.getWidth() > 0 && play.getHeight() > 0 && button[1] >= at[1]
                && button[1] + play.getHeight() <= at[1] + player.getHeight());
        // Every media source reports a 60000 ms duration and no preparation delay, so playback can
        // start as soon as the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((VideoView) player).surfaceCreated(((VideoView) player).getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((VideoView) player).isPlaying());
        assertEquals(0xFF48E77F, ((GradientDrawable) play.getDrawable()).getColor().getDefaultColor());
        play.performClick();
        assertTrue(!((VideoView) player).isPlaying() && point.findViewById(R.id.iv_play_icon).isShown());
        // The exact ARGB colour of the button's drawable changes from the playing value to this
        // one, which is how the paused state is checked.
        assertEquals(0xFFEB32EA, ((GradientDrawable) play.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aKnowledgePointsVideoGoesFullScreenAndBack() throws Exception {
        // The controller is kept so that the configuration changes below can be delivered to the
        // same screen.
        ActivityController<QRSolutionKnowledgeActivity> screen = Robolectric.buildActivity(QRSolutionKnowledgeActivity.class, scan("https://m.example/qr?kid=801")).setup();
        QRSolutionKnowledgeActivity point = TestServer.laidOut(screen.get());
        ListView videos = point.findViewById(R.id.lv_knowledge_videos);
        TestServer.until(() -> videos.getChildCount() >= 2);
        VideoView player = point.findViewById(R.id.videoview);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        player.surfaceCreated(player.getHolder());
        TestServer.laidOut(point);
        TestServer.tap(point.findViewById(R.id.cb_expand_collapse));
        // the screen turns (the player handles the turn itself): the player fills the window, the same video goes on
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, point.getRequestedOrientation());
        // The qualifiers are switched before configurationChange so that the change carries
        // landscape resources; assertSame proves the screen was kept rather than recreated.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertSame(point, screen.get());
        View window = TestServer.laidOut(point).getWindow().getDecorView();
        // Prints the measured sizes so that a failing size comparison can be read from the output.
        System.out.println("full screen: player " + player.getWidth() + "x" + player.getHeight() + " in " + window.getWidth() + "x" + window.getHeight());
        assertTrue(TestServer.onScreen(player).getWidth() == window.getWidth() && player.getHeight() == window.getHeight() && player.isPlaying());
        // back turns it back to portrait, with the list under the player
        point.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, point.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        TestServer.laidOut(point);
        // After the turn back, the player is shorter than the window again and keeps playing.
        assertTrue(!point.isFinishing() && player.isPlaying() && player.getHeight() < window.getHeight());
        TestServer.onScreen(videos.getChildAt(1));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCodeOfNoKnownQuestionSaysSoAndLeadsBack() throws Exception {
        QRSolutionActivity solution = TestServer.laidOut(Robolectric.buildActivity(QRSolutionActivity.class, scan("https://m.example/qr?qid=999")).setup().get());
        View error = solution.findViewById(R.id.rlyt_error_pager);
        // The error page appears only after the unknown id's reply has come back.
        TestServer.until(error::isShown);
        // the page covers the player: its way back and the words, no blank button
        assertEquals("返回||抱歉，未找到题目|", texts(error, new StringBuilder()).toString());
        // The page is exactly as tall as the content area, so it covers the player completely.
        assertEquals(solution.findViewById(android.R.id.content).getHeight(), error.getHeight());
        TestServer.tap(TestServer.laidOut(solution).findViewById(R.id.tv_arrow_title));
        assertTrue(solution.isFinishing());
    }

    @Test
    public void aCodeNamingNoQuestionOpensAsALink() throws Exception {
        // A text with neither qid nor kid is started as ACTION_VIEW carrying the unchanged URI.
        Intent next = scan("https://m.example/activity/spring");
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://m.example/activity/spring", next.getDataString());
    }
}
