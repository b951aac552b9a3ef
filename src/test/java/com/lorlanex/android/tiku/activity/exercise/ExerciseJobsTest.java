/*
 * Exercises the homework presenters, the wrong-question redo presenter, the material presenter and
 * the daily-practice presenter against a test server that is started once and shared by every test
 * in the class. A Screen object stands in for the view and records whatever each presenter hands
 * it. Before each test, RxJava's io scheduler and RxAndroid's main-thread scheduler are made
 * immediate, so a presenter call has already delivered its callback when it returns and the
 * assertions can follow it directly. Each test signs in through the real login call before it runs
 * and clears the user afterwards. The chapter test also drives the chapter exercise screen by taps
 * and then reads the report that screen opens.
 */
package com.lorlanex.android.tiku.activity.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.activity.ExerciseActivity;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.common.ui.question.OptionView;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.Homework;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.model.wrapper.SubmitHomework;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity;
import com.lorlanex.android.tiku.ui.report.ChapterExerciseReportActivity;
import com.lorlanex.android.tiku.activity.exercise.presenter.DayExerciseHomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeWorkGetPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkGetContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitContract;
import com.lorlanex.android.tiku.activity.exercise.presenter.HomeworkSubmitPresenterImpl;
import com.lorlanex.android.tiku.activity.exercise.presenter.QuestionDestroyPresenterImpl;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.presenter.MaterialChapterKnowledgeContract;
import com.lorlanex.android.tiku.presenter.MaterialPresenterImpl;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/**
 * The practice jobs' presenters as the exercise screens join them, signed in as learner1 against
 * the server stand-in: a chapter exercise graded, its wrong questions to redo, the daily practice.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseJobsTest {
    /**
     * Shared by every test: it is assigned once in startServer and stopped in stopServer, so
     * whatever one test hands in is still on it for the tests that follow.
     */
    private static ApiServer server;

    /** What the presenters hand the screen. */
    static class Screen implements HomeworkGetContract.View, HomeworkSubmitContract.View,
            MaterialChapterKnowledgeContract.IMaterialMvpView {
        /**
         * Each field keeps the last value its callback delivered. failed is written by all three
         * failure callbacks, so a later failure overwrites an earlier one, and null means no
         * failure was reported.
         */
        Homework homework;
        SubmitHomework submitted;
        Throwable failed;
        List<Long> materials = new ArrayList<>();
        /**
         * Returns true unconditionally, so the view always reports itself as active while a test
         * runs.
         */
        public boolean isActive() { return true; }
        public void onGetHomeworkSuccess(Homework h) { homework = h; }
        public void onGetHomeworkFailed(Throwable t) { failed = t; }
        /**
         * An empty state replaces homework with a freshly built Homework instead of leaving the
         * previous one, so a test never reads an older result after it.
         */
        public void showEmptyState() { homework = new Homework(); }
        public void onSubmitHomeworkSuccess(SubmitHomework d) { submitted = d; }
        public void onSubmitHomeworkFailed(Throwable t) { failed = t; }
        /**
         * Appends ids in delivery order and never clears the list, so a second load adds to the
         * first.
         */
        public void onMaterialsLoaded(List<? extends Materiale> list) { for (Materiale m : list) materials.add(m.getId()); }
        public void onError(Throwable e) { failed = e; }

        /**
         * Reads homework, which is set only by the success or empty-state callbacks; if neither
         * has run, homework is null and this throws a NullPointerException.
         */
        List<Long> questionIds() {
            List<Long> ids = new ArrayList<>();
            for (Question q : homework.questionList) ids.add(q.id);
            return ids;
        }
    }

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty Screen.
     */
    private final Screen screen = new Screen();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        // Undoes the scheduler hooks set in signIn, so test classes that run afterwards do not
        // inherit immediate schedulers.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Before
    public void signIn() throws Exception {
        TestServer.use(server);
        // Every io-scheduled subscription now runs on the calling thread, which is what lets
        // getHomework and submitHomework finish before the next assertion.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // RxAndroidPlugins accepts only one schedulers hook, so the previous test's hook is
        // cleared before this one is registered.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler, so it is reset to make it read the
        // immediate scheduler from the new hook.
        AndroidSchedulers.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The blocking login's first result is given to the same delegate the login screen uses,
        // which stores the user so that token() and the screens find a signed-in account.
        LoginResultHandleDelegate.create(activity, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        // Also called directly by the signed-out test, so a test that is already signed out runs
        // it a second time.
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    /**
     * Looked up on every call rather than cached, so it always reflects whoever is signed in at
     * that moment.
     */
    private static String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    private static JApi api() {
        return ApiFactory.getInstance().getJApi();
    }

    /** The answers as the exercise screen keeps them: one per question, null left blank. */
    private static String answers(Homework homework, String... given) {
        // Builds one wrapper per question, in question order, each holding a single answer tied to
        // the question's first topic. given must have at least as many entries as there are
        // questions, or given[i] throws.
        List<QuestionWrapper> wrappers = new ArrayList<>();
        for (int i = 0; i < homework.questionList.size(); i++) {
            Question q = homework.questionList.get(i);
            QuestionWrapper.Answer a = new QuestionWrapper.Answer();
            a.questionId = q.id;
            a.topicId = q.topic_list.get(0).id;
            a.qtype = q.topic_list.get(0).qtype;
            // A given string is split on commas, so "A,C" becomes two chosen options, and null
            // becomes an empty list, which is a blank answer. For three questions, "B", "A", null
            // gives [B], [A] and [].
            a.optionAnswers = given[i] == null ? new ArrayList<>() : List.of(given[i].split(","));
            QuestionWrapper w = new QuestionWrapper();
            w.questionId = q.id;
            w.answers = new ArrayList<>(Collections.singletonList(a));
            wrappers.add(w);
        }
        return ExerciseDataConverter.buildAnswerPostJson(wrappers);
    }

    /** The option at index of the pager's page, once the pager shows that page. */
    private static View option(ViewPager pager, int page, int index) throws InterruptedException {
        // The pager must already be showing the page; the assertion fails fast if a page switch
        // has not finished.
        assertEquals(page, pager.getCurrentItem());
        // For a page the adapter already holds, instantiateItem returns that page's existing
        // fragment, and its view is searched for options.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        List<View> options = new ArrayList<>();
        // The page loads its question asynchronously, so this polls until the walk finds more than
        // index options.
        TestServer.await(() -> options(view, options).size() > index);
        return options.get(index);
    }

    private static ViewPager pager(View view) {
        // A depth-first search that returns the first ViewPager it meets, or null when the tree
        // has none.
        if (view instanceof ViewPager) return (ViewPager) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager p = pager(((ViewGroup) view).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static List<View> options(View view, List<View> out) {
        // Collects OptionView and CheckBox views in depth-first order and does not look inside
        // them, so index counts options top to bottom.
        if (view instanceof OptionView || view instanceof CheckBox) out.add(view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) options(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChapterExerciseIsGradedAndItsWrongQuestionsComeBackToRedo() throws Exception {
        HomeWorkGetPresenterImpl<Screen> get = new HomeWorkGetPresenterImpl<>(api());
        get.onAttach(screen);
        // The server is expected to return questions 2001, 2002 and 2003, in that order.
        get.getHomework(token(), 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0);
        assertEquals(List.of(2001L, 2002L, 2003L), screen.questionIds());

        HomeworkSubmitPresenterImpl<Screen> submit = new HomeworkSubmitPresenterImpl<>(api());
        submit.onAttach(screen);
        Homework hw = screen.homework;
        // First question B, second A, third blank, as built by answers(); the server must reply
        // with a new answer record for the same homework id.
        submit.submitHomework(token(), 2, 111, 601, hw.exerciseInfo.id, 0, 1000, answers(hw, "B", "A", null), hw.exerciseInfo.name, null);
        assertTrue(screen.submitted.user_homework_id > 0);
        assertEquals(hw.exerciseInfo.id, screen.submitted.homeworkId);

        // the chapter exercise screen laid out on a phone, by finger taps: B on the first (right), 下一题, A on the second (wrong),
        // 答题卡 to hand in, the third left (confirmed): its report shows the server's count
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterExerciseActivity.start(host, 501, 111, 601, 701, 1, 2, -1, 3, "第一章", null, false);
        // The intent comes from the host's shadow, because under Robolectric start() only records
        // the intent and builds no activity.
        ChapterExerciseActivity exercise = TestServer.laidOut(Robolectric.buildActivity(ChapterExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        ViewPager pager = pager(exercise.getWindow().getDecorView());
        // Taps wait until the adapter holds all three pages.
        TestServer.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        TestServer.laidOut(exercise);
        TestServer.onScreen(exercise.findViewById(R.id.practices_header_iv_left));
        TestServer.tap(option(pager, 0, 1));
        TestServer.tap(exercise.findViewById(R.id.rlyt_next_question));
        // Lets the page change run its frames, so option() sees page 1 as the current item.
        TestServer.frames(exercise);
        TestServer.tap(option(pager, 1, 0));
        TestServer.tap(exercise.findViewById(R.id.rlyt_answer_card));
        // Confirms handing in with the third question still blank.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_right_button));
        ChapterExerciseReportActivity report = Robolectric.buildActivity(ChapterExerciseReportActivity.class, shadowOf(exercise).getNextStartedActivity()).setup().get();
        // One right out of two answered gives 50%; the blank third question counts neither as done
        // nor as wrong.
        assertEquals("50%", report.binding.tvAccuracy.getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_wrong_count)).getText().toString());
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_done_count)).getText().toString());

        QuestionDestroyPresenterImpl<Screen> redo = new QuestionDestroyPresenterImpl<>(api());
        redo.onAttach(screen);
        redo.getHomework(token(), 111, 601, 0, 0, null, 5, 10);
        // The wrong second question and the blank third one come back; the right first one does
        // not.
        assertEquals(List.of(2002L, 2003L), screen.questionIds());
        assertNull(screen.failed);

        // the wrong-question book's "view the wrong questions" of the chapter
        Object[] shown = new Object[1];
        CommonDataLoader.getInstance().loadErrorQuestionIds(RuntimeEnvironment.getApplication(), () -> "test", "501", "1", "701", "601", "0", "10",
                new IBaseLoadHandler() {
                    public void onDataBack(Object data) { shown[0] = Arrays.toString(((TotalQuestionIds) data).question_ids); }
                    public void onDataFail(DataFailType type) { shown[0] = type; }
                });
        // Waits for either outcome. A failure then fails the assertion below with the fail type
        // shown in its message.
        TestServer.until(() -> shown[0] != null);
        assertEquals("[2002, 2003]", shown[0]);
    }

    /** A typed (fill-in) answer with a quotation mark or a backslash is handed in as the user wrote it. */
    @Test
    public void aTypedAnswerWithAQuoteIsHandedIn() {
        HomeWorkGetPresenterImpl<Screen> get = new HomeWorkGetPresenterImpl<>(api());
        get.onAttach(screen);
        get.getHomework(token(), 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0);
        Homework hw = screen.homework;
        Question q = hw.questionList.get(0);
        // Builds a fill-in answer directly (qtype 4 with blankAnswers) instead of going through
        // answers(), because answers() only fills option answers.
        QuestionWrapper.Answer a = new QuestionWrapper.Answer();
        a.questionId = q.id;
        a.topicId = q.topic_list.get(0).id;
        a.qtype = 4;
        // One blank holds double quotes and the other a backslash, so the JSON builder has to
        // escape both for the server to accept the request.
        a.blankAnswers = new String[]{"\"资产\" = 负债 + 所有者权益", "A\\B"};
        QuestionWrapper w = new QuestionWrapper();
        w.questionId = q.id;
        w.answers = new ArrayList<>(Collections.singletonList(a));

        HomeworkSubmitPresenterImpl<Screen> submit = new HomeworkSubmitPresenterImpl<>(api());
        submit.onAttach(screen);
        submit.submitHomework(token(), 2, 111, 601, hw.exerciseInfo.id, 0, 1000,
                ExerciseDataConverter.buildAnswerPostJson(Collections.singletonList(w)), hw.exerciseInfo.name, null);
        // No failure callback means the server parsed the posted JSON and accepted it.
        assertNull(screen.failed);
        assertTrue(screen.submitted.user_homework_id > 0);
    }

    /** A chapter's practice as its chapter list opens it (开始练习): the options right under the statement, no answer until 看答案. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChapterPracticesQuestionShowsItsOptionsUnderItsStatementAndItsAnswerOnlyOnAsking() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestServer.chooseSubject(host);
        SelectQueNumForChapterExerciseActivity.start(host, 501, 111, 601, 701, 1, "第一章 会计概述", null);
        // The chooser is made visible and laid out so that its start button can be tapped.
        SelectQueNumForChapterExerciseActivity choose = TestServer.laidOut(Robolectric.buildActivity(SelectQueNumForChapterExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get());
        TestServer.tap(choose.findViewById(R.id.tv_begin_exercise));
        ActivityController<ExerciseActivity> opened = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(choose).getNextStartedActivity()).setup().visible();
        ExerciseActivity exercise = opened.get();
        // The practice screen uses the support-library ViewPager, not the androidx one that the
        // chapter test searches for.
        android.support.v4.view.ViewPager pager = exercise.getPracticesViewPager();
        TestServer.await(() -> pager.getAdapter() != null);
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its first page's
        // fragment.
        View question = exercise.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView();
        TestServer.await(() -> options(question, new ArrayList<>()).size() > 0);
        TestServer.laidOut(exercise);
        // Equal edges mean the option panel begins exactly where the statement ends, with no view
        // or gap between them.
        assertEquals(question.findViewById(R.id.itv_statement).getBottom(), question.findViewById(R.id.llyt_option_panel).getTop());
        assertFalse(question.findViewById(R.id.llyt_solution_choice_answer).isShown());
        TextView button = exercise.findViewById(R.id.see_answer);
        assertEquals("看答案", button.getText().toString()); // not 收藏 once the favourites are in
        // The tap goes to the enclosing layout, rid.rlyt_see_answer, not to the label it contains.
        TestServer.tap(exercise.findViewById(R.id.rlyt_see_answer));
        TestServer.laidOut(exercise);
        TestServer.onScreen(question.findViewById(R.id.llyt_solution_choice_answer));
        // After the answer is shown, the same label switches to 收藏.
        assertEquals("收藏", button.getText().toString());
        opened.pause().stop().destroy(); // off EventBus
    }

    @Test
    public void theDailyPracticeTakesTheCategorysMaterialAndQuestions() {
        MaterialPresenterImpl<Screen> materials = new MaterialPresenterImpl<>(api());
        materials.onAttach(screen);
        // Category 112 is expected to hold exactly one material, id 602.
        materials.loadMaterials(token(), 112);
        assertEquals(List.of(602L), screen.materials);

        // Unlike the other presenters, this one needs the tiku API as well as JApi.
        DayExerciseHomeWorkGetPresenterImpl<Screen> day = new DayExerciseHomeWorkGetPresenterImpl<>(api(), ApiFactory.getInstance().getTikuApi());
        day.onAttach(screen);
        day.getDayExerciseHomework(token(), 112, 11, 0, null, 0, 0);
        // The day's homework is expected to come back as questions 2008 to 2010, named 每日一练.
        assertEquals(List.of(2008L, 2009L, 2010L), screen.questionIds());
        assertEquals("每日一练", screen.homework.exerciseInfo.name);
    }

    @Test
    public void answersSentSignedOutAreRefusedAndTheScreenIsTold() {
        // Signs out first, so the request goes out with an empty token.
        signOut();
        HomeworkSubmitPresenterImpl<Screen> submit = new HomeworkSubmitPresenterImpl<>(api());
        submit.onAttach(screen);
        submit.submitHomework("", 2, 111, 601, 1, 0, 1000, "[]", "练习", null);
        assertNull(screen.submitted);
        // The server's 401 reaches the view as an HqException through the failure callback, and no
        // success is delivered.
        assertEquals(401, ((HqException) screen.failed).getCode());
    }
}
