/*
 * Drives the app's paper screens under Robolectric against a local server that is started once for
 * the whole class. Each test first signs in and sets the exam and subject preferences. It then
 * opens screens the way the program does: it builds each activity from the intent that the
 * previous screen started and reads what it shows. Helpers walk view trees to find text, options
 * and bound rows, move the question pager, and poll the main looper until replies arrive. Paper
 * activities are collected and destroyed after each test, so that EventBus does not deliver later
 * events to them. The last tests call presenters directly, with anonymous views that append to a
 * shared list, and wait on that list's size.
 */
package com.lorlanex.android.tiku.ui.papers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.activity.PaperActivity;
import com.android.tiku.architect.activity.PaperBriefActivity;
import com.android.tiku.architect.frg.HistoryRealFragment;
import com.android.tiku.architect.service.BackgroundMultiTaskService;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.android.tiku.architect.common.ui.question.OptionView;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetPaperUserAnswerRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.solution.PaperSolutionActivity;
import com.lorlanex.android.tiku.activity.HistoryExamActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper;
import com.lorlanex.android.tiku.data.brush.entity.UserPkReportInfo;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentContract;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperContract;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPaperPresenterImpl;
import com.lorlanex.android.tiku.presenter.assessment.EntranceAssessmentPresenterImpl;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.ui.challengequestions.ChallengeHomeActivity;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeReportContract;
import com.lorlanex.android.tiku.ui.challengequestions.presenter.ChallengeReportPresenterImpl;
import com.lorlanex.android.tiku.ui.essence.EssenceChapterActivity;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.monthly.MonthlyWeeklyPaperActivity;
import com.lorlanex.android.tiku.ui.monthly.v2.MonthlyExamActivityV2;
import com.lorlanex.android.tiku.ui.monthly.v2.MonthlyExamFragmentV2;
import com.lorlanex.android.tiku.ui.testprediction.presenter.TestPreContract;
import com.lorlanex.android.tiku.ui.testprediction.presenter.TestPreContractPresenter;
import com.lorlanex.android.tiku.ui.testprediction.response.TestPredictionInfo;
import com.lorlanex.android.tiku.ui.weeklytest.WeeklyTestActivity;
import com.lorlanex.android.tiku.ui.weeklytest.WeeklyTestFragment;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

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
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * The weekly test, monthly exam, challenge, entrance assessment and predicted papers, as the program
 * opens them where it does, signed in as learner1 (exam 初级会计职称, subject 初级会计实务) against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest {
    private static ApiServer server;
    /**
     * Rebuilt for each test. It is the context for login and preferences, the activity whose
     * started intents are read, and the container into which home and list fragments are committed
     * at android.R.id.content.
     */
    private Activity host;
    /**
     * JUnit makes a fresh instance for each test, so this starts empty. The presenter tests wait
     * for its size to grow by one after each call, so entries keep the order of the calls.
     */
    private final List<Object> got = new ArrayList<>();
    /** The papers opened: on EventBus until destroyed, a later test's hand-in would hand them in too. */
    private final List<ActivityController<?>> papers = new ArrayList<>();

    /**
     * Started before any test instance exists, so signIn's blocking login already has a server to
     * reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The order matters. The host must exist before login and the preferences can use it as their
     * context. The login blocks on first(), so the user is stored before any screen opens.
     * Category "11" and subject "111" match the ids that later tests pass to fragments and
     * presenters.
     */
    @Before
    public void signIn() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(host, "111");
    }

    /**
     * Each kept controller is taken through pause, stop and destroy in lifecycle order before the
     * user is cleared.
     */
    @After
    public void signOut() {
        for (ActivityController<?> paper : papers) paper.pause().stop().destroy();
        UserStore.getInstance().clearUser(host);
    }

    /**
     * Registers the controller for teardown and returns it unchanged, so it can sit inline in a
     * build chain.
     */
    private <T extends Activity> ActivityController<T> kept(ActivityController<T> paper) {
        papers.add(paper);
        return paper;
    }

    /** The paper brief that from opened, its paper's count in. */
    private static PaperBriefActivity brief(Activity from) throws InterruptedException {
        // Precondition: the caller has just made `from` start the brief. getNextStartedActivity
        // consumes that intent, so a second call would not see it again.
        PaperBriefActivity brief = TestServer.laidOut(Robolectric.buildActivity(PaperBriefActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get());
        // A filled count field is taken as the sign that the paper's details have come back from
        // the server.
        until(() -> ((TextView) brief.findViewById(R.id.tv_paper_count)).length() > 0);
        return brief;
    }

    /** The paper that a mode of brief opened, its questions in. */
    private PaperActivity paper(PaperBriefActivity brief) throws InterruptedException {
        // Kept because a paper screen stays subscribed to EventBus until it is destroyed. The
        // intent is read from the brief, so a mode must already have been tapped there.
        PaperActivity paper = TestServer.laidOut(kept(Robolectric.buildActivity(PaperActivity.class, shadowOf(brief).getNextStartedActivity())).setup().visible().get());
        // The pager gets its adapter only once the questions have loaded, so callers can page
        // through it straight after this returns.
        until(() -> paper.getPracticesViewPager().getAdapter() != null);
        return paper;
    }

    /** The 精华 screen that home's 精华 opened. */
    private EssenceChapterActivity essence(Fragment home) {
        // find returns null when no view shows exactly "精华", so an absent entry fails here with a
        // NullPointerException.
        find(home.requireView(), "精华").performClick();
        return Robolectric.buildActivity(EssenceChapterActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    /** The 精华 screen's list of papers. */
    private static ListView paperList(EssenceChapterActivity essence) {
        // The cast is to the older android.support Fragment because this activity's manager holds
        // support-library fragments. Only the first fragment is searched.
        return ((android.support.v4.app.Fragment) essence.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.listview);
    }

    /** Runs the main looper until the reply has come back (or 20 s pass). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    /** The row at position of the list, as the list shows it. */
    private static TextView row(RecyclerView list, int position) {
        // Binds a fresh holder outside the list's own layout pass, so a row can be read even
        // before the list has laid out children. The TextView cast limits this to lists whose rows
        // are single TextViews.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return (TextView) holder.itemView;
    }

    private static RecyclerView list(Fragment page) throws InterruptedException {
        // Waits for at least one item, so the callers' later asserts see loaded data rather than
        // an empty adapter.
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static View find(View view, String text) {
        // Depth-first, in pre-order, returning the first TextView whose whole text equals `text`.
        // Matching is exact, so "历年真题" would not match a longer label containing it. Returns null
        // when nothing matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWeeklyTestListsThisWeeksPaperWhichOpensAsAnExam() throws Exception {
        // as the analysis screen opens it
        WeeklyTestActivity.start(host);
        // Built with setup() but not made visible. The list is read first and only laid out
        // afterwards, before the tap.
        WeeklyTestActivity weekly = TestServer.laidOut(Robolectric.buildActivity(WeeklyTestActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        // The activity's first fragment is the current week's page, which holds the recycler_view.
        RecyclerView list = list(weekly.getSupportFragmentManager().getFragments().get(0));
        // Two rows are expected for this week.
        assertEquals(2, list.getAdapter().getItemCount());
        TestServer.laidOut(weekly);
        // The label has two spaces between the title and 开始答题, and find needs the exact text.
        TestServer.tap(find(list, "初级会计实务模拟卷一  开始答题"));
        Intent exam = shadowOf(weekly).getNextStartedActivity();
        assertEquals(MonthlyWeeklyPaperActivity.class.getName(), exam.getComponent().getClassName());
        // getLongExtra falls back to 0, so a paperId missing from the intent, or stored under
        // another type, fails this assert.
        assertEquals(901L, exam.getLongExtra("paperId", 0));
        // Mode 3 is what the weekly list passes when it opens its paper.
        assertEquals(3, exam.getIntExtra("exerciseMode", 0));
    }

    @Test
    public void aWeekWithNoPaperStillShowsItsDays() throws Exception {
        // a page of a week (ending Sunday 15 Nov) with no paper for its exam
        WeeklyTestFragment page = WeeklyTestFragment.Companion.newInstance(99, new GregorianCalendar(2026, 10, 15, 23, 59, 59).getTimeInMillis());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Category 99 has no paper. GregorianCalendar months count from 0, so month 10 is
        // November. The one row left is the day range, 13 to 15 Nov.
        RecyclerView list = list(page);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("11月13日-11月15日", row(list, 0).getText().toString());
    }

    @Test
    public void theMonthlyExamListsOnlyTheSubjectsPapers() throws Exception {
        // Relies on signIn's current subject "111". Only that subject's paper is expected in the
        // first row.
        MonthlyExamFragmentV2 page = MonthlyExamFragmentV2.create(11, System.currentTimeMillis());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals("2020年初级会计实务真题  开始答题", row(list(page), 0).getText().toString());

        // Switching the current subject to 112 before building a second page shows that the list
        // follows the current subject, which has no paper here.
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(host, "112");
        MonthlyExamFragmentV2 other = MonthlyExamFragmentV2.create(11, System.currentTimeMillis());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().replace(android.R.id.content, other).commitNow();
        // The wait is needed because the empty text shows only after the reply. isShown also
        // requires every ancestor to be visible.
        until(() -> find(other.requireView(), "暂无数据") != null);
        assertTrue(find(other.requireView(), "暂无数据").isShown());
    }

    /** A paper of the monthly list is answered with its answers hidden and handed in from its last page's card. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMonthlyPaperIsAnsweredWithItsAnswersHiddenAndHandedInFromItsCard() throws Exception {
        // Box 501 is the id that the grading lookup below uses, so the attempt must be made under
        // it.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        MonthlyExamFragmentV2 page = MonthlyExamFragmentV2.create(11, System.currentTimeMillis());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        row(list(page), 0).performClick();
        MonthlyWeeklyPaperActivity exam = TestServer.laidOut(kept(Robolectric.buildActivity(MonthlyWeeklyPaperActivity.class, shadowOf(host).getNextStartedActivity())).setup().visible().get());
        until(() -> exam.getPracticesViewPager().getAdapter() != null);
        TestServer.laidOut(exam);
        // 2001 (B right), 2002 (A,B,D right: A given), 2003 (A right), each after its section's page: 下一题 to each
        int[] picks = {1, 0, 0};
        for (int i = 0; i < 3; i++) {
            next(exam);
            View question = shownPage(exam, 2 * i + 1);
            List<View> options = new ArrayList<>();
            until(() -> options(question, options).size() > 0);
            TestServer.tap(options.get(picks[i]));
            // In this mode, choosing an option must not reveal the answer panel.
            assertFalse(question.findViewById(R.id.llyt_solution_choice_answer).isShown());
            next(exam);
        }
        TestServer.tap(shownPage(exam, 6).findViewById(R.id.btn_commit));
        // A one-element array lets the lambda store the intent it polled, because lambdas cannot
        // assign locals.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        assertEquals("902", next[0].getStringExtra("paperId"));
        assertEquals(ExerciseReportActivity.class.getName(), next[0].getComponent().getClassName());
        // the report is of the attempt the server graded: 2001 and 2003 right
        String reply = HttpUtils.execute(new GetPaperUserAnswerRequest(UserHelper.getUserPassport(host), "501", "902").build("test")).body().string();
        JsonObject brief = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("902");
        // The report must open on exactly the attempt the server graded.
        assertEquals(brief.get("id").getAsString(), next[0].getStringExtra("userAnsId"));
        assertEquals(2, brief.get("score").getAsInt());
    }

    /** A monthly paper handed in from its list tells the home's exam group, which then reloads it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMonthlyPaperHandedInTellsTheHomesExamGroup() throws Exception {
        // Registered before the paper opens, so the hand-in message cannot be missed.
        Heard heard = new Heard();
        EventBus.getDefault().register(heard);
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        MonthlyExamFragmentV2 page = MonthlyExamFragmentV2.create(11, System.currentTimeMillis());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        row(list(page), 0).performClick();
        MonthlyWeeklyPaperActivity exam = TestServer.laidOut(kept(Robolectric.buildActivity(MonthlyWeeklyPaperActivity.class, shadowOf(host).getNextStartedActivity())).setup().visible().get());
        until(() -> exam.getPracticesViewPager().getAdapter() != null);
        // handed in with its questions left: the tip's 确定
        page(exam, 6);
        // Lets the pager's move to page 6 finish before the card's button is tapped.
        TestServer.frames(exam);
        // With all questions unanswered, committing raises a confirmation popup rather than
        // handing in at once.
        TestServer.tap(shownPage(TestServer.laidOut(exam), 6).findViewById(R.id.btn_commit));
        // btn_save in the latest popup is the tip's 确定.
        TestServer.tap(TestServer.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.btn_save));
        TestServer.await(() -> heard.types.contains(CommonMessage.Type.HOME_EXAM_GROUP_MONTHLY_SUBMIT_PAPER));
        EventBus.getDefault().unregister(heard);
    }

    /** What the home's exam group hears. */
    public static class Heard {
        /**
         * Collects the type of every CommonMessage posted while registered, in the order they are
         * posted.
         */
        final List<Object> types = new ArrayList<>();

        public void onEvent(CommonMessage message) {
            types.add(message.type);
        }
    }

    /** The older paper screen's page i, once the pager is on it. */
    private static View page(PaperActivity paper, int i) {
        // setCurrentItem only queues the change. Idling the main looper lets the pager create the
        // page's fragment before it is looked up.
        ViewPager pager = paper.getPracticesViewPager();
        pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        // "android:switcher:<pagerId>:<position>" is the tag FragmentPagerAdapter gives its page
        // fragments. A page not yet created would give a null fragment.
        return paper.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
    }

    /** The older paper screen's page i, the one the pager shows. */
    private static View shownPage(PaperActivity paper, int i) {
        // Unlike page, this never moves the pager. The assert catches a 下一题 that did not advance.
        ViewPager pager = paper.getPracticesViewPager();
        assertEquals(i, pager.getCurrentItem());
        return paper.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
    }

    /** 下一题, and the pager's scroll to the next page runs its course. */
    private static void next(PaperActivity paper) {
        // Tapping 下一题 starts a scroll, and frames lets it run so that shownPage finds the new
        // position.
        TestServer.tap(paper.findViewById(R.id.rlyt_next_question));
        TestServer.frames(paper);
    }

    /** The older paper screen opened to read (mode 3) shows each answer at once and offers no hand-in. */
    @Test
    public void aPaperOpenedToReadShowsItsAnswersAndHasNoHandIn() throws Exception {
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        // Mode 3 is the read mode named in the comment above. Box 501 is set first so the paper
        // loads under that subject.
        PaperActivity.start(host, 902, 2, 0, 3, false, false);
        PaperActivity paper = kept(Robolectric.buildActivity(PaperActivity.class, shadowOf(host).getNextStartedActivity())).setup().visible().get();
        until(() -> paper.getPracticesViewPager().getAdapter() != null);
        View question = page(paper, 1);
        // The options filling in shows the question has been bound before its analysis panel is
        // checked.
        until(() -> options(question, new ArrayList<>()).size() > 0);
        assertEquals(View.VISIBLE, question.findViewById(R.id.rlyt_answer_analysis_layout).getVisibility());
        // Page 6 is the card, where the commit button would be.
        page(paper, 6);
        assertEquals(View.GONE, paper.findViewById(R.id.btn_commit).getVisibility());
    }

    /** A paper continued in exam mode from its saved progress (5 minutes gone) counts on from that time. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaperContinuedInExamModeCountsOnFromItsSavedTime() throws Exception {
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        // The record stores 300 seconds, so the clock starts from 00:05:00 rather than zero.
        EduPrefStore.savePaperExerciseRecord(host, 501, 2, new PaperExerciseRecord(501, 902, 2, new HashMap<>(), 300, 4, 0, 0, 0));
        PaperActivity.start(host, 902, 2, 0, 4, false, true);
        PaperActivity paper = TestServer.laidOut(kept(Robolectric.buildActivity(PaperActivity.class, shadowOf(host).getNextStartedActivity())).setup().visible().get());
        until(() -> paper.getPracticesViewPager().getAdapter() != null);
        // The thread sleeps a real second and the paused main looper is advanced a second, so
        // pending clock ticks run. The prefix allows 00:05:00 to 00:05:09.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String clock = ((TextView) TestServer.onScreen(paper.findViewById(R.id.practices_header_tv_middle_right))).getText().toString();
        assertTrue(clock, clock.startsWith("00:05:0"));
    }

    /**
     * Collects OptionViews in pre-order and does not look inside an OptionView. Within until, a
     * poll finds either nothing or every option at once, so `out` ends holding one copy of each.
     */
    private static List<View> options(View view, List<View> out) {
        if (view instanceof OptionView) out.add(view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) options(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The home tab, shown, with subject 501 chosen. */
    private Fragment home() throws Exception {
        // The chosen subject (box 501 under category 111) is saved before the fragment is built,
        // so the home reads it when it starts.
        QuestionBox box = new QuestionBox();
        box.setId(501L);
        box.setCategory_id(111);
        box.setName("初级会计实务题库");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(host, 11, List.of(box));
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        // Found by class name and its static newInstance(int, long), called with category 111 and
        // box 501.
        Fragment home = (Fragment) Class.forName("com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1")
                .getMethod("newInstance", int.class, long.class).invoke(null, 111, 501L);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The 历年真题 entry showing means the home's feature entries have loaded.
        until(() -> find(home.requireView(), "历年真题") != null);
        return home;
    }

    /** The first fragment of the class under the manager, at any depth. */
    private static <T> T fragment(android.support.v4.app.FragmentManager fm, Class<T> type) {
        // Depth-first over each manager's fragments, searching a fragment's children only once it
        // is added. Returns null when no fragment is of the type.
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The home's exam group offers the month's monthly exam and the week's weekly test, whose paper turns the class's weekly test on. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomesExamGroupOpensTheMonthlyExamAndTheWeeklyTest() throws Exception {
        Fragment home = home();
        // the exam group comes after the banner, the features and the chapter card: scrolled to, as a user does
        RecyclerView list = home.requireView().findViewById(com.android.tiku.chrp.R.id.recycler_view);
        // Each poll scrolls to every row of view type 6 so the list binds the exam group. The text
        // appears only once the group's data is in.
        until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++)
                if (list.getAdapter().getItemViewType(i) == 6) list.scrollToPosition(i); // HomeAdapter.TYPE_EXAM_GROUP
            return find(home.requireView(), "周周测：初级会计实务模拟卷一") != null;
        });
        // The weekly switch for subject 111 reads 1 once the home has seen a weekly paper.
        assertEquals(1, PrefUtils.getWeeklyTestSwitch(host, 111));
        find(home.requireView(), "月月考：2020年初级会计实务真题").performClick();
        Intent monthly = shadowOf(host).getNextStartedActivity();
        assertEquals(MonthlyExamActivityV2.class.getName(), monthly.getComponent().getClassName());
        // the monthly exam's back (the title bar's left) shows on a phone and closes it
        MonthlyExamActivityV2 exam = TestServer.laidOut(Robolectric.buildActivity(MonthlyExamActivityV2.class, monthly).setup().get());
        // its list shows the month's paper, which a tap opens
        until(() -> find(exam.getWindow().getDecorView(), "2020年初级会计实务真题  开始答题") != null);
        // The window is laid out again just before the tap, so the row being tapped is laid out.
        TestServer.tap(find(TestServer.laidOut(exam).getWindow().getDecorView(), "2020年初级会计实务真题  开始答题"));
        assertEquals(MonthlyWeeklyPaperActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        // Child 1 of the title bar is the back control named in the comment above. Tapping it must
        // finish the activity.
        TestServer.tap(((ViewGroup) exam.findViewById(R.id.title_bar)).getChildAt(1));
        assertTrue(exam.isFinishing());
        // The home fragment stays in the host, so its weekly entry can still be clicked after the
        // monthly screen closes.
        find(home.requireView(), "周周测：初级会计实务模拟卷一").performClick();
        assertEquals(WeeklyTestActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the home's 历年真题, a past paper answered in exam mode, handed in, its report and analysis shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPastPaperFromTheHomeIsHandedInAndItsReportAndAnalysisShow() throws Exception {
        // The list was inflated with the history activity as its context, which is how that
        // activity is reached here.
        ListView list = pastPapers(home());
        HistoryExamActivity papers = (HistoryExamActivity) list.getContext();
        // the two tabs are labelled, and the tapped one is checked and its page shown
        assertEquals("模拟考试|历年真题", ((TextView) papers.findViewById(R.id.tab1)).getText() + "|" + ((TextView) papers.findViewById(R.id.tab2)).getText());
        // Tab 2 is checked, and pager position 1 is its page.
        assertTrue(((CheckedTextView) papers.findViewById(R.id.tab2)).isChecked() && ((ViewPager) papers.findViewById(R.id.pager)).getCurrentItem() == 1);
        // Header views come first among the children, so this index is the first paper row.
        TestServer.tap(list.getChildAt(list.getHeaderViewsCount()));
        PaperBriefActivity brief = brief(papers);
        TestServer.laidOut(brief);
        // The printed texts help diagnosis only and do not affect the result.
        System.out.println("brief: " + texts(brief.findViewById(android.R.id.content)));
        assertEquals("总题数：3道", ((TextView) TestServer.onScreen(brief.findViewById(R.id.tv_paper_count))).getText().toString());
        assertEquals("考试时间：120分钟", ((TextView) TestServer.onScreen(brief.findViewById(R.id.tv_paper_duration))).getText().toString());
        // onScreen is called on each id for its own checks. Nothing is returned or asserted here.
        for (int id : new int[]{R.id.tv_arrow_title, R.id.tv_paper_title, R.id.tv_paper_type, R.id.tv_paper_year, R.id.tv_paper_exercise_mode, R.id.tv_paper_recite_mode})
            TestServer.onScreen(brief.findViewById(id));
        assertEquals("考试模式", ((TextView) brief.findViewById(R.id.tv_paper_exam_mode)).getText().toString());
        TestServer.tap(brief.findViewById(R.id.tv_paper_exam_mode));
        PaperActivity exam = paper(brief);
        TestServer.laidOut(exam);
        TestServer.onScreen(exam.findViewById(R.id.practices_header_iv_left));
        // the first page tells the section's marks
        TestServer.onScreen(shownPage(exam, 0).findViewById(R.id.tv_question_tips_txt));
        // 2001 (B right), 2002 (A,B,D right: A given), 2003 (A right), each after its section's page: 下一题 to each
        int[] picks = {1, 0, 0};
        for (int i = 0; i < 3; i++) {
            next(exam);
            View question = shownPage(exam, 2 * i + 1);
            List<View> options = new ArrayList<>();
            // A "。" in the texts shows the stem's html has been parsed into the ImageTextView
            // model, not just the options bound.
            until(() -> options(question, options).size() > 0 && texts(question).contains("。"));
            System.out.println("question: " + texts(question));
            if (i == 0) {
                assertTrue(texts(question).contains("[下列各项中，属于资产要素的是（ ）。]"));
                // its options right under the statement, and no answer while the paper is sat
                TestServer.laidOut(exam);
                // Equal bottom and top means the options sit right under the statement, with no
                // answer block between them.
                assertEquals(question.findViewById(R.id.itv_statement).getBottom(), question.findViewById(R.id.llyt_option_panel).getTop());
                assertFalse(question.findViewById(R.id.llyt_solution_choice_answer).isShown());
            }
            TestServer.tap(options.get(picks[i]));
            // The last question is not left yet, so the clock is read on page 5. The next call
            // moves on to the card on page 6.
            if (i < 2) next(exam);
        }
        // the exam clock counts the time since the paper opened
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String clock = ((TextView) TestServer.onScreen(exam.findViewById(R.id.practices_header_tv_middle_right))).getText().toString();
        // Any reading from 00:00:01 to 00:00:59 passes.
        assertTrue(clock, clock.matches("00:00:[0-5][0-9]") && !clock.equals("00:00:00"));
        next(exam);
        View card = shownPage(exam, 6);
        System.out.println("card: " + texts(card));
        TestServer.tap(card.findViewById(R.id.btn_commit));
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        ExerciseReportActivity report = Robolectric.buildActivity(ExerciseReportActivity.class, next[0]).setup().visible().get();
        // the report's answers come from its background service, which Android would run
        Intent[] task = new Intent[1];
        // Robolectric does not run started services. Each poll consumes one intent, so other
        // services are skipped until the task service's intent is found. That service is then
        // built and given one start command.
        until(() -> (task[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && task[0].getComponent().getClassName().equals(BackgroundMultiTaskService.class.getName()));
        Robolectric.buildService(BackgroundMultiTaskService.class, task[0]).create().startCommand(0, 1);
        ListView tree = report.findViewById(R.id.lv_tree);
        until(() -> tree.getAdapter() != null);
        System.out.println("report: " + texts(tree.getAdapter().getView(0, null, tree)));
        // One wrong question is expected: 2002, answered only with A.
        assertEquals("+1", ((TextView) tree.getAdapter().getView(0, null, tree).findViewById(R.id.wrong_question_count)).getText().toString());
        report.findViewById(R.id.llt_setting).performClick();
        // The analysis screen opens from the report's started intent after llt_setting is clicked.
        PaperSolutionActivity analysis = Robolectric.buildActivity(PaperSolutionActivity.class, shadowOf(report).getNextStartedActivity()).setup().visible().get();
        until(() -> texts(analysis.getWindow().getDecorView()).contains("应收账款是企业拥有的资产"));
        System.out.println("analysis: " + texts(analysis.getWindow().getDecorView()));
        assertTrue(texts(analysis.getWindow().getDecorView()).contains("[解析：应收账款是企业拥有的资产。]"));
    }

    /** The home's 历年真题, its second tab tapped: the past papers' list, once loaded and laid out. */
    private ListView pastPapers(Fragment home) throws Exception {
        find(home.requireView(), "历年真题").performClick();
        HistoryExamActivity papers = TestServer.laidOut(Robolectric.buildActivity(HistoryExamActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get());
        TestServer.tap(papers.findViewById(R.id.tab2));
        TestServer.frames(papers);
        ListView list = fragment(papers.getSupportFragmentManager(), HistoryRealFragment.class).getView().findViewById(R.id.listview);
        // More items than headers and footers means at least one paper row has loaded.
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TestServer.laidOut(papers);
        return list;
    }

    /** A past paper left unfinished (back, 保存进度并退出) is offered on its row as 继续练习 when the papers open again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPastPaperLeftUnfinishedIsOfferedToContinueOnItsRow() throws Exception {
        Fragment home = home();
        ListView list = pastPapers(home);
        // Before any progress is saved, the first row must not offer 继续练习.
        assertFalse(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_continue).isShown());
        TestServer.tap(list.getChildAt(list.getHeaderViewsCount()));
        PaperBriefActivity brief = brief((Activity) list.getContext());
        TestServer.tap(TestServer.laidOut(brief).findViewById(R.id.tv_paper_exercise_mode));
        PaperActivity paper = paper(brief);
        // The header's left icon brings up a popup. Its btn_save is 保存进度并退出, and that must finish
        // the paper.
        TestServer.tap(TestServer.laidOut(paper).findViewById(R.id.practices_header_iv_left));
        TestServer.tap(TestServer.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_save)));
        assertTrue(paper.isFinishing());
        // The list is reopened through the home, so the row is read again after the saved
        // progress.
        list = pastPapers(home);
        TextView again = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tv_continue);
        assertEquals("继续练习", ((TextView) TestServer.onScreen(again)).getText().toString());
    }

    /** The row at position, bound as the list binds it. */
    private static View bound(android.support.v7.widget.RecyclerView list, int position) {
        // Same approach as row, but for the support-v7 RecyclerView. It returns the whole item
        // view rather than assuming a TextView.
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** From the home's 万人模考, a mock exam signed up for, entered, sat and handed in (one question left, confirmed). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMockExamFromTheHomeIsSignedUpForAndSat() throws Exception {
        find(home().requireView(), "万人模考").performClick();
        MockExamActivity mocks = TestServer.laidOut(Robolectric.buildActivity(MockExamActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get());
        android.support.v7.widget.RecyclerView list = mocks.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() > 0);
        System.out.println("mocks: " + texts(bound(list, 0)) + texts(bound(list, 1)));
        TestServer.laidOut(mocks);
        // Child 1 is the second laid-out row, the mock exam that can still be signed up for.
        TextView status = list.getChildAt(1).findViewById(R.id.btn_status);
        assertEquals("我要报名", status.getText().toString());
        TestServer.tap(status);
        // The button's text becomes 进入考场 once the sign-up reply is back. The list is then laid out
        // again before the button is tapped.
        until(() -> "进入考场".equals(status.getText().toString()));
        TestServer.laidOut(mocks);
        TestServer.tap(list.getChildAt(1).findViewById(R.id.btn_status));
        PaperBriefActivity brief = brief(mocks);
        // Seven questions in this paper, against three in the past paper above.
        assertEquals("总题数：7道", ((TextView) brief.findViewById(R.id.tv_paper_count)).getText().toString());
        assertEquals("打开试卷", ((TextView) brief.findViewById(R.id.tv_open_paper)).getText().toString());
        TestServer.tap(brief.findViewById(R.id.tv_open_paper));
        PaperActivity exam = paper(brief);
        TestServer.laidOut(exam);
        next(exam);
        View question = shownPage(exam, 1);
        List<View> options = new ArrayList<>();
        until(() -> options(question, options).size() > 0);
        // Only question 2001 is answered (option index 1). The other six are left, which the tip
        // must point out.
        TestServer.tap(options.get(1));
        // the bottom bar's 交卷 with questions left asks first
        assertEquals("[交卷]", texts(exam.findViewById(R.id.rlyt_see_answer)));
        TestServer.tap(exam.findViewById(R.id.rlyt_see_answer));
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(tip), texts(tip).contains("[还有题目未做完，确定交卷吗？][取消][确定]"));
        TestServer.tap(tip.findViewById(R.id.btn_save));
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(exam).getNextStartedActivity()) != null);
        assertEquals(ExerciseReportActivity.class.getName(), next[0].getComponent().getClassName());
        // The report receives the mock exam itself as a serializable extra, and its id must be
        // 3001.
        assertEquals(3001, ((TenThousandExamModel.MockExam) next[0].getSerializableExtra("mockExam")).id);
        // graded by the server: 2001 right, the other six unanswered
        String reply = HttpUtils.execute(new GetPaperUserAnswerRequest(UserHelper.getUserPassport(host), "10901", "901").build("test")).body().string();
        assertEquals(1, JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("901").get("score").getAsInt());
    }

    /** From the home's 精华, an essence paper practised: a question answered shows its analysis. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEssencePaperFromTheHomeIsPractised() throws Exception {
        EssenceChapterActivity essence = essence(home());
        ListView list = paperList(essence);
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Adapter positions count headers too, so the first paper row is at the header count.
        int row = list.getHeaderViewsCount();
        assertEquals("[初级会计实务精讲卷：资产]", texts(list.getAdapter().getView(row, null, list).findViewById(R.id.tv_exercise_name)));
        // Passes a freshly created row view with its adapter position, as a user's tap on that row
        // would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        PaperBriefActivity brief = brief(essence);
        TestServer.tap(brief.findViewById(R.id.tv_paper_exercise_mode));
        PaperActivity practice = paper(brief);
        View question = page(practice, 1);
        List<View> options = new ArrayList<>();
        until(() -> options(question, options).size() > 0);
        // A plain performClick chooses option A, which the expected text shows as 回答正确.
        options.get(0).performClick();
        practice.findViewById(R.id.rlyt_see_answer).performClick();
        System.out.println("practice: " + texts(question));
        assertEquals(View.VISIBLE, question.findViewById(R.id.rlyt_answer_analysis_layout).getVisibility());
        TestServer.frames(practice);
        TestServer.onScreen(question.findViewById(R.id.llyt_solution_choice_answer));
        // An empty bracket pair follows 你的答案, as the texts helper shows it.
        assertTrue(texts(question), texts(question).contains("[正确答案][A][你的答案][][回答正确]"));
    }

    /** The essence papers opened with no network show once it is back and a payment's permissions reload them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void essencePapersOpenedOfflineShowWhenAPaymentReloadsThem() throws Exception {
        Fragment home = home();
        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be put back after the offline open.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network info, the app treats itself as offline while the essence list
        // loads.
        shadowOf(network).setActiveNetworkInfo(null);
        EssenceChapterActivity essence = essence(home);
        ListView list = paperList(essence);
        shadowOf(network).setActiveNetworkInfo(online);
        // The payment-permission message is what makes the open list load again.
        EventBus.getDefault().post(new PayMessage(PayMessage.Type.PAY_SUCCESS_PERMISSION_UPDATE_DONE));
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        TestServer.onScreen(TestServer.laidOut(list));
        TestServer.onScreen(list.getChildAt(list.getHeaderViewsCount()));
    }

    /** A payment's permissions reload the essence papers, each still listed once. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaymentReloadsTheEssencePapersEachListedOnce() throws Exception {
        EssenceChapterActivity essence = essence(home());
        ListView list = paperList(essence);
        until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The row count after the first load, headers and footers included.
        int rows = list.getAdapter().getCount();
        EventBus.getDefault().post(new PayMessage(PayMessage.Type.PAY_SUCCESS_PERMISSION_UPDATE_DONE));
        // settle lets the reload finish before the count is compared. A reload that appended rows
        // would make the count grow.
        TestServer.settle();
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** What the view shows, text by text; a question's stem and options are drawn from their parsed html. */
    private static String texts(View view) {
        // ImageTextView keeps its parsed html in a private mModel, read here by reflection.
        // Elements of type "tag" are skipped and the rest of the values are joined inside one
        // bracket pair.
        if (view instanceof ImageTextView) {
            StringBuilder b = new StringBuilder("[");
            try {
                Field f = ImageTextView.class.getDeclaredField("mModel");
                f.setAccessible(true);
                for (HtmlElementWrapper e : (List<HtmlElementWrapper>) f.get(view)) if (!"tag".equals(e.type)) b.append(e.value);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            return b + "]";
        }
        // Each plain TextView becomes one bracketed piece, giving strings like "[正确答案][A]".
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder out = new StringBuilder();
        // The loop condition also tests the type, so a view that is neither a TextView nor a group
        // adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    @Test
    public void theHomesChallengeEntryShowsTheUsersChallengeRecord() throws Exception {
        // The no-argument newInstance, unlike home(), sets no chosen subject first.
        Fragment home = (Fragment) Class.forName("com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1").getMethod("newInstance").invoke(null);
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        until(() -> find(home.requireView(), "挑战") != null);
        find(home.requireView(), "挑战").performClick();
        ChallengeHomeActivity challenge = Robolectric.buildActivity(ChallengeHomeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        until(() -> text(challenge).contains("胜"));
        // Two challenges with one win must end the entry's text.
        assertTrue(text(challenge), text(challenge).endsWith("已挑战 2 次，胜 1 次"));
    }

    private static String text(Activity a) {
        // Assumes the first child under content is a TextView. Any other view fails with a
        // ClassCastException.
        return ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aChallengeReportIsOnlyTheUsersOwn() throws Exception {
        // Uses the shared API factory. Results reach got only through the view callbacks below.
        ChallengeReportPresenterImpl presenter = new ChallengeReportPresenterImpl(ApiFactory.getInstance().getJApi());
        presenter.onAttach(new ChallengeReportContract.View() {
            public boolean isActive() { return true; }
            public void showUserPkReport(UserPkReportInfo info) { got.add(info.getCorrectNum() + ":" + info.getOpCorrectNum()); }
            public void onError(Throwable t) { got.add(t.getMessage()); }
        });
        // Each call waits for its result before the next, so 7001's "4:3" (correct and
        // opponent-correct counts) comes before 7003's error message.
        presenter.getUserPkReport(UserHelper.getAuthorization(), 7001);
        until(() -> got.size() == 1);
        presenter.getUserPkReport(UserHelper.getAuthorization(), 7003);
        until(() -> got.size() == 2);
        assertEquals(List.of("4:3", "no such challenge"), got);
    }

    @Test
    public void theEntranceAssessmentPaperComesWithItsQuestionsAndNoneForAnUnknownSubject() throws Exception {
        EntranceAssessmentPaperPresenterImpl paper = new EntranceAssessmentPaperPresenterImpl(ApiFactory.getInstance().getJApi());
        paper.onAttach(new EntranceAssessmentPaperContract.View() {
            public boolean isActive() { return true; }
            // Records the paper id and its question count, "901:7" for category 111.
            public void showPaper(EntranceAssessmentPaper p) { got.add(p.getPaperId() + ":" + p.getQuestionList().size()); }
            public void onError(Throwable t) { got.add(t); }
        });
        paper.getEntranceAssessmentPaper(UserHelper.getAuthorization(), 111);
        until(() -> got.size() == 1);
        assertEquals("901:7", got.get(0));

        EntranceAssessmentPresenterImpl ids = new EntranceAssessmentPresenterImpl(ApiFactory.getInstance().getJApi());
        ids.onAttach(new EntranceAssessmentContract.View() {
            public boolean isActive() { return true; }
            public void showAssessmentIds(List<Long> list) { got.add(list); }
            // Records "none" instead of the throwable, so an unknown subject compares to a fixed
            // string.
            public void showError(Throwable t) { got.add("none"); }
        });
        ids.getEntranceAssessment(UserHelper.getAuthorization(), "111");
        until(() -> got.size() == 2);
        ids.getEntranceAssessment(UserHelper.getAuthorization(), "999");
        until(() -> got.size() == 3);
        // Subject "111" lists assessment papers 901, 902 and 903, in that order.
        assertEquals(List.of(901L, 902L, 903L), got.get(1));
        assertEquals("none", got.get(2));
    }

    @Test
    public void thePredictedPapersTellWhetherTheUserHasThem() throws Exception {
        TestPreContractPresenter<TestPreContract.View> presenter = new TestPreContractPresenter<>(ApiFactory.getInstance().getJApi());
        presenter.onAttach(new TestPreContract.View() {
            public boolean isActive() { return true; }
            // A success records the status and the paper map, whose toString gives "{501=[901]}".
            public void onGetTestPredictionSuccess(int scene, TestPredictionInfo info) { got.add(info.getStatus() + " " + info.getPaperMap()); }
            public void onGetTestPredictionFailed(int scene, Throwable t) { got.add(scene + " " + t.getMessage()); }
        });
        presenter.getTestPrediction(UserHelper.getAuthorization(), 11);
        until(() -> got.size() == 1);
        presenter.getTestPrediction(UserHelper.getAuthorization(), 12);
        until(() -> got.size() == 2);
        // Category 11 has a prediction for box 501. Category 12 fails with the scene number and
        // the server's message.
        assertEquals(List.of("1 {501=[901]}", "12 no prediction for this category"), got);
    }
}
