/*
 * Walks a user through estimating an exam score across activities. Each activity is built by
 * Robolectric from the intent its predecessor recorded, and the flow runs from category list to
 * paper, then report, then share poster. Asynchronous loading is waited out with `settle`, which
 * advances the main looper and retries a check. A second test checks `EstimateSubmitInfo`'s
 * scoring directly, without any screens.
 */
package com.lorlanex.android.tiku.estimatescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMMin;
import com.lorlanex.android.tiku.estimatescore.categorylist.EstimateCategoryActivity;
import com.lorlanex.android.tiku.estimatescore.paper.EstimatePaperActivity;
import com.lorlanex.android.tiku.estimatescore.report.EstimateReportActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** Estimating my exam score: a subject's estimate paper, each question marked right or wrong, handed in, the report's score. */
@RunWith(RobolectricTestRunner.class)
public class EstimateJobTest {
    /**
     * Started once for the class and shared by both tests.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Makes up to 400 attempts. Each one advances the main looper by 300 ms of virtual time and
     * runs the check; an assertion or runtime error leads to a 50 ms real sleep and another
     * attempt. After the last attempt the check runs once more, so the real failure is thrown.
     */
    private static void settle(Runnable until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                until.run();
                return;
            } catch (AssertionError | RuntimeException e) {
                Thread.sleep(50);
            }
        }
        until.run();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaperMarkedRightRightWrongIsHandedInAndTheReportShowsItsScore() throws Exception {
        // The plain host activity signs the user in and starts the category screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        TestServer.chooseSubject(host);
        // the home's 估分 opens the exam's estimate list, its share control in the title bar
        EstimateCategoryActivity.launch(host, 11, 0);
        EstimateCategoryActivity category = TestServer.laidOut(
                Robolectric.buildActivity(EstimateCategoryActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        TestServer.onScreen(category.findViewById(R.id.iv_share));
        // The first fragment's root view is taken to be the list itself.
        RecyclerView list = (RecyclerView) category.getSupportFragmentManager().getFragments().get(0).getView();
        settle(() -> assertEquals(1, list.getAdapter().getItemCount()));
        // A second layout pass ensures the single list row exists as child 0 before it is read and
        // tapped.
        TestServer.laidOut(category);
        TextView paper = (TextView) list.getChildAt(0);
        assertEquals("2026年初级会计实务真题估分", paper.getText().toString());
        TestServer.tap(paper);

        Intent open = shadowOf(category).getNextStartedActivity();
        EstimatePaperActivity exam = Robolectric.buildActivity(EstimatePaperActivity.class, open).setup().get();
        TextView score = exam.findViewById(R.id.tv_estimate_score);
        // Waits until the paper's three questions have loaded into the pager.
        settle(() -> assertEquals(3, exam.getViewPager().getAdapter().getCount()));
        // Marks right, right, wrong; the looper is idled after each mark so the work the click
        // posts runs before the next mark. The running score is then 4.0.
        for (int mark : new int[]{R.id.tv_estimate_right, R.id.tv_estimate_right, R.id.tv_estimate_wrong}) {
            exam.findViewById(mark).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(4.0, Double.parseDouble(score.getText().toString()), 0);
        exam.findViewById(R.id.tv_estimate_submit).performClick();

        // `peek` leaves the report intent in place, so it can still be taken with
        // `getNextStartedActivity` further down.
        settle(() -> assertEquals(EstimateReportActivity.class.getName(), shadowOf(exam).peekNextStartedActivity().getComponent().getClassName()));
        // a phone lays the report out before the server's reply comes: here its requests wait for that first layout
        List<Runnable> held = new ArrayList<>();
        // An executor that only stores tasks: IO work scheduled while the report is set up is held
        // until after its first layout.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(held::add));
        EstimateReportActivity shown = TestServer.laidOut(Robolectric.buildActivity(EstimateReportActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get());
        // The hook is reset before the held tasks run, so any requests they start go to the normal
        // scheduler.
        RxJavaHooks.reset();
        held.forEach(Runnable::run);
        // The report shows the same score as the paper, but as "4" rather than "4.0".
        settle(() -> assertEquals("4", ((TextView) shown.findViewById(R.id.tv_score)).getText().toString()));
        // the score by question type: three cells in a row, each score on screen
        ViewGroup row = (ViewGroup) ((ViewGroup) TestServer.laidOut(shown).findViewById(R.id.layout_question_type_score)).getChildAt(0);
        assertEquals(3, row.getChildCount());
        for (int i = 0; i < 3; i++) TestServer.onScreen(row.getChildAt(i).findViewById(R.id.tv_estimate_item_score));
        // under them, the banner the user taps for the live lessons
        TestServer.onScreen(shown.findViewById(R.id.iv_banner));

        // the score poster goes to WeChat as a mini program card of the paper, with the web page for where it can't open
        shown.findViewById(R.id.btn_share).performClick();
        EstimateShareActivity poster = Robolectric.buildActivity(EstimateShareActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        ((ViewGroup) ((ViewGroup) poster.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        UMMin card = (UMMin) ShareAction.lastShared();
        assertEquals("YOUR_MINI_PROGRAM_ID", card.getUserName());
        assertEquals("http://m.example", card.toUrl());
        // The path is also the assertion message, so a failure prints the actual path.
        assertTrue(card.getPath(), card.getPath().startsWith("pages/questionAssessment/questionAssessment?paperId=9001&"));
        // Reached only when every assertion above passes.
        UserStore.getInstance().clearUser(host);
    }

    @Test
    public void aQuestionScoresItsTopicsMarksAndIsDoneOnlyWhenEveryTopicIsMarked() {
        // Three topics worth 2.5 each. Marking right earns 2.5, wrong earns 0, and fewer earns
        // nothing until a manual score is given, so the total is 2.5 and the question is not
        // finished.
        EstimateSubmitInfo question = new EstimateSubmitInfo(1, 4, 0);
        for (int i = 0; i < 3; i++) question.getTopicList().add(new EstimateSubmitInfo.TopicInfo(i, 0, "2.5"));
        question.setAnswerRight(0);
        question.setAnswerWrong(1);
        question.setAnswerFewer(2);
        assertFalse(question.isFinish());
        assertEquals(2.5, question.getTotalScore(), 0);
        // Giving the fewer topic 1.236 finishes the question: 2.5 + 1.236 = 3.736, which is
        // checked as exactly 3.74, so the total is rounded to two decimals.
        question.setManualScore(2, 1.236);
        assertTrue(question.isFinish());
        assertEquals(3.74, question.getTotalScore(), 0);
    }
}
