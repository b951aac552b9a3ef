/*
 * Runs the PK challenge from ChallengeHomeActivity through ChallengePkExerciseActivity to
 * ChallengeReportActivity, signed in as learner1 against the ApiServer that TestServer starts once
 * for the class. Before each test, signIn logs in through LoginResultHandleDelegate with a
 * blocking login and sets the exam and question category in EduPrefStore; signOut clears the user
 * afterwards. Views are found by their text through a recursive search and tapped through
 * TestServer. The main looper is advanced so the opponent's replayed answers and the pager's moves
 * happen on time. The last test checks QuestionWrapper.isRight on its own.
 */
package com.lorlanex.android.tiku.ui.challengequestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.challengequestions.exercise.ChallengePkExerciseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * The challenge (PK) as the challenge home starts it, signed in as learner1 (exam 初级会计实务) against
 * the server stand-in, whose data holds learner2's kept round of three questions (two right) to replay.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengePkJobTest {
    /**
     * One server for the whole class, started before the first test and stopped after the last.
     */
    private static ApiServer server;
    /**
     * The signed-in FragmentActivity that starts the challenge home; signOut clears the user
     * through it.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The login's Observable is blocked on for its first result, so the user is stored before
        // the preferences are written and the screens read them.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        // Category "111" is the one the tests use with an opponent's round; the no-opponent test
        // overrides it with "112".
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(host, "111");
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    /**
     * Hands the wait to TestServer.until, which polls the condition until it holds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    /**
     * A depth-first search that returns the first TextView whose text starts with the prefix, or
     * null. Matching a prefix lets "2/3" find a page counter and "B." find an option label.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Ticks an option of the question the pager shows (its page starts "n/3") by a finger. */
    private static void tap(ChallengePkExerciseActivity pk, String seq) {
        // The pager also keeps neighbouring pages as children. The page on screen is picked by its
        // "n/3" counter, where n is the current item plus one, and only that page's option "seq."
        // is tapped.
        ViewPager pager = pk.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++)
            if (find(pager.getChildAt(i), (pager.getCurrentItem() + 1) + "/3") != null)
                TestServer.tap(find(pager.getChildAt(i), seq + "."));
    }

    /**
     * The first child of the content view, cast to TextView, whose text the tests read as one
     * string holding the whole screen.
     */
    private static String text(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /**
     * Opens the home and taps 开始挑战. It returns once either the exercise screen is recorded as
     * started or the home shows 暂无对手, so the no-opponent case ends the wait too.
     */
    private ChallengeHomeActivity startPk() throws Exception {
        ChallengeHomeActivity.start(host);
        ChallengeHomeActivity home = Robolectric.buildActivity(ChallengeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        find(home.findViewById(android.R.id.content), "开始挑战").performClick();
        until(() -> shadowOf(home).peekNextStartedActivity() != null || text(home).contains("暂无对手"));
        return home;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChallengeIsAnsweredAgainstTheOpponentsReplayAndEndsInItsReport() throws Exception {
        ChallengeHomeActivity.start(host);
        // The home is passed through TestServer.laidOut before the finger tap on its start text.
        ChallengeHomeActivity home = TestServer.laidOut(Robolectric.buildActivity(ChallengeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        TestServer.tap(find(home.findViewById(android.R.id.content), "开始挑战"));
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        ChallengePkExerciseActivity pk = TestServer.laidOut(Robolectric.buildActivity(ChallengePkExerciseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());
        ViewPager pager = pk.getViewPager();
        TextView mine = pk.findViewById(R.id.tv_my_score), theirs = pk.findViewById(R.id.tv_opponent_score);
        // The opponent's name shows masked: its first letter, then asterisks.
        assertEquals("l*******", ((TextView) TestServer.onScreen(pk.findViewById(R.id.tv_opponent_name))).getText().toString());
        TestServer.onScreen(mine);
        TestServer.onScreen(theirs);
        assertTrue(((ImageView) TestServer.onScreen(pk.findViewById(R.id.iv_opponent_avatar))).getDrawable() != null); // learner2 has no face: the default shows

        tap(pk, "B"); // single choice: answered at one touch
        // Two seconds on the main looper let the pager move on after the single-choice answer; the
        // next check expects item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.frames(pk);
        assertEquals(1, pager.getCurrentItem());
        // The second question takes several options, so ticking D, A and B does not answer it
        // until bottom_button hands it in.
        tap(pk, "D");
        tap(pk, "A");
        tap(pk, "B"); // several choices: the answer is asked for
        TestServer.tap(pk.findViewById(R.id.bottom_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.frames(pk);
        tap(pk, "A");
        // Three questions were answered right, so my score reads 3 while the opponent still has 0.
        assertEquals("3", mine.getText().toString());
        assertEquals("0", theirs.getText().toString()); // learner2's first answer comes at 8 s

        // 25 more seconds let the opponent's replay reach its two right answers and the round end,
        // which opens the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals("2", theirs.getText().toString());
        until(() -> shadowOf(pk).peekNextStartedActivity() != null);
        assertTrue(pk.isFinishing());
        assertEquals(View.GONE, pk.findViewById(R.id.bottom_button).getVisibility()); // handed in by itself: no second hand-in
        ChallengeReportActivity report = TestServer.laidOut(Robolectric.buildActivity(ChallengeReportActivity.class, shadowOf(pk).getNextStartedActivity()).setup().get());
        // The report fills in after it starts, so the test waits for 胜利 before checking 3 right
        // against learner2's 2.
        until(() -> text(report).contains("胜利"));
        assertTrue(text(report), text(report).contains("胜利\n我 答对 3 题"));
        assertTrue(text(report), text(report).contains("learner2 答对 2 题"));
        TestServer.onScreen(((ViewGroup) TestServer.laidOut(report).findViewById(android.R.id.content)).getChildAt(0));
        ChallengeHomeActivity.start(host);
        ChallengeHomeActivity again = TestServer.laidOut(Robolectric.buildActivity(ChallengeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        until(() -> text(again).contains("胜"));
        // The home opened again shows the tally ending "已挑战 3 次，胜 2 次", counting this round.
        assertTrue(text(again), text(again).endsWith("已挑战 3 次，胜 2 次"));
        TestServer.onScreen(((ViewGroup) TestServer.laidOut(again).findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showingTheAnswerWithNothingTickedCountsItWrongAndGoesOn() throws Exception {
        // learner1's exam has learner2's round, so startPk ends with the exercise screen recorded.
        ChallengeHomeActivity home = startPk();
        ChallengePkExerciseActivity pk = TestServer.laidOut(Robolectric.buildActivity(ChallengePkExerciseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get());
        tap(pk, "B"); // right
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestServer.laidOut(pk);
        TestServer.tap(pk.findViewById(R.id.bottom_button)); // nothing ticked
        assertTrue(find(pk.getViewPager(), "答案：A,B,D").isShown()); // the answer shows (the pager's page scrolls in without a draw here)
        // The score stays 1: the second question, shown with nothing ticked, counts as wrong.
        assertEquals("1", ((TextView) pk.findViewById(R.id.tv_my_score)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After two more seconds the pager moves on to item 2, the third question.
        assertEquals(2, pk.getViewPager().getCurrentItem());
    }

    @Test
    public void withNoOpponentInTheExamThereIsNoChallenge() throws Exception {
        // Category "112" has no opponent round, so the home reports none and starts nothing.
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(host, "112");
        ChallengeHomeActivity home = startPk();
        assertTrue(text(home), text(home).endsWith("暂无对手"));
        // A null next start shows that no exercise screen was opened.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aQuestionIsRightOnlyWithExactlyItsAnswerInAnyOrder() {
        // Builds a wrapper with one topic answered "A,B,D" and one answer slot; the loop swaps in
        // each set of given options and records isRight.
        Question q = new Question();
        Question.Topic t = new Question.Topic();
        t.answer_option = "A,B,D";
        q.topic_list = Arrays.asList(t);
        QuestionWrapper w = new QuestionWrapper();
        w.question = q;
        w.answers = Arrays.asList(new QuestionWrapper.Answer());
        List<Boolean> got = new ArrayList<>();
        for (List<String> given : Arrays.asList(Arrays.asList("D", "B", "A"), Arrays.asList("A", "B"), Arrays.asList("A", "B", "C", "D"), new ArrayList<String>())) {
            w.answers.get(0).optionAnswers = given;
            got.add(w.isRight());
        }
        // The same set in another order is right; a missing option, an extra option or nothing
        // given are all wrong.
        assertEquals(Arrays.asList(true, false, false, false), got);
    }
}
