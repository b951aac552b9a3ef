/*
 * Runs the report and ranking jobs against a local test server. It drives the chapter report tab
 * fragment, the ranking and paper report presenters through small capturing views, and the
 * predicted-papers list. One chapter exercise is fetched and handed in once per class, so every
 * test sees the same practice data, while sign-in is repeated for each test. Presenter tests
 * switch RxJava's IO and main-thread schedulers to immediate ones so that results arrive before
 * the call returns. The class teardown undoes those scheduler hooks.
 */
package com.lorlanex.android.tiku.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.chrp.R;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.JApi;
import com.android.tiku.architect.model.view.ReportArc;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetPaperUserAnswerRequest;
import com.android.tiku.architect.net.request.PostPaperRequest;
import com.google.gson.JsonParser;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.data.homework.PaperReportModel;
import com.lorlanex.android.tiku.data.rank.RankingBean;
import com.lorlanex.android.tiku.dataconverter.report.PaperReportDataConverter;
import com.lorlanex.android.tiku.presenter.report.PaperReportContract;
import com.lorlanex.android.tiku.presenter.report.PaperReportPresenterImpl;
import com.lorlanex.android.tiku.data.rank.RankingModel;
import com.android.tiku.architect.activity.PaperBriefActivity;
import com.lorlanex.android.tiku.frg.QuestionAllReportFragment;
import com.lorlanex.android.tiku.ui.testprediction.TestPredictionFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.rank.presenter.IRankingListContract;
import com.lorlanex.android.tiku.ui.rank.presenter.RankPresenterImpl;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/**
 * The report and ranking jobs as the program opens them, signed in as learner1 against the server
 * stand-in after one chapter exercise of box 501 (2 of 3 answered right).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private static ApiServer server;
    /**
     * Static because JUnit creates a new instance for each test. The flag makes the practice
     * submission happen once across the class.
     */
    private static boolean practised;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the scheduler hooks installed by immediate(), so later test classes get the real
        // schedulers back.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Before
    public void signInAndPractise() {
        TestServer.use(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // Handing the exercise in again would add more answers and change the question count of 3
        // and the ranking figures the tests expect.
        if (practised) return;
        practised = true;
        JApi api = ApiFactory.getInstance().getJApi();
        // Fetches an exercise for category 111 and box 601. The id under data.exerciseInfo is what
        // the submission below refers to.
        long hw = api.getHomework(token(), 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0).toBlocking().first()
                .data.getAsJsonObject("exerciseInfo").get("id").getAsLong();
        // The answers are handed in under the chapter name 第一章, and the call blocks until the
        // server has accepted them.
        api.submitHomework(token(), 2, 111, 601, hw, 0, 1000,
                "[{\"question_id\":2001,\"answer\":[\"B\"]},{\"question_id\":2002,\"answer\":[\"A\"]},{\"question_id\":2003,\"answer\":[\"A\"]}]",
                "第一章", null).toBlocking().first();
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    private static String token() {
        // Returns the session token held by the account service once sign-in has completed.
        return ServiceFactory.getAccountService().getHqToken();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    private static String count(android.view.View page, int id) {
        // Each count is a ViewGroup whose first child is the TextView holding the number. A
        // missing id or any other layout fails with an exception rather than an empty string.
        return ((TextView) ((ViewGroup) page.findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theReportTabShowsLastWeeksCountAccuracyAndRank() throws Exception {
        // Category 11, the subject list holding box 501 (category 111) and the current box id give
        // the fragment the selection it loads its report for.
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        QuestionBox box = new QuestionBox();
        box.setId(501L);
        box.setCategory_id(111);
        box.setName("初级会计实务题库");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(host, 11, List.of(box));
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, QuestionAllReportFragment.newInstance()).commitNow();
        // The counts fill in asynchronously. The test waits until the view exists and shows the 3
        // practised questions.
        until(() -> home.findViewById(R.id.text_question_count) != null
                && count(home.getWindow().getDecorView(), R.id.text_question_count).equals("3"));
        android.view.View page = TestServer.laidOut(home).getWindow().getDecorView();
        TestServer.onScreen(page.findViewById(R.id.text_date));
        TestServer.onScreen(page.findViewById(R.id.tab_layout));
        // Each figure's number, not just its container, has to be on screen.
        for (int id : new int[]{R.id.text_question_count, R.id.text_right_percent, R.id.text_ranking, R.id.text_defeat_percent})
            TestServer.onScreen(((ViewGroup) page.findViewById(id)).getChildAt(0));
        // under the counts, the chapters with the user's wrong answers
        ViewGroup chapters = page.findViewById(R.id.recycler_view);
        // The chapter row checked below is at index 1, so the list needs more than one child
        // before it is read.
        until(() -> chapters.getChildCount() > 1);
        TestServer.laidOut(home);
        assertEquals("第一章 会计概述", ((TextView) TestServer.onScreen(chapters.getChildAt(1).findViewById(R.id.tv_title))).getText().toString());
        TestServer.onScreen(chapters.getChildAt(1).findViewById(R.id.text_right_count));
        assertEquals("3", count(page, R.id.text_question_count));
        // 2 right out of 3 is 66.7 percent, shown rounded as 67.
        assertEquals("67", count(page, R.id.text_right_percent));
        assertEquals("1 / 2", count(page, R.id.text_ranking));
        assertEquals("50%", count(page, R.id.text_defeat_percent));
    }

    /**
     * Captures whatever the ranking presenter delivers. isActive always returns true, so results
     * are never dropped for an inactive view.
     */
    static class Ranking implements IRankingListContract.View {
        RankingModel model;
        Throwable error;
        public boolean isActive() { return true; }
        public void showRankingList(int type, RankingModel m) { model = m; }
        public void showRankingError(Throwable t) { error = t; }
    }

    /**
     * Makes IO and main-thread work run inline. The RxAndroid plugins are reset before registering
     * because a hook can only be registered once, and AndroidSchedulers is reset so that it reads
     * the main-thread scheduler from the new hook.
     */
    private static void immediate() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        AndroidSchedulers.reset();
    }

    /**
     * With immediate schedulers, the view is already filled in or holds an error when this
     * returns.
     */
    private Ranking rank(String passport) {
        immediate();
        Ranking view = new Ranking();
        RankPresenterImpl<Ranking> p = new RankPresenterImpl<>(ApiFactory.getInstance().getJApi());
        p.onAttach(view);
        // Loads the chapter ranking for category 111, the category the practice was handed in
        // under.
        p.loadRankingList(passport, 111, RankingBean.TYPE_CHAPTER);
        return view;
    }

    @Test
    public void theRankingListsThoseWhoPractisedWithTheUsersOwnRow() {
        Ranking view = rank(token());
        assertNull(view.error);
        // Only learner1 has practised, so the list has one row and the user ranks first. The 3
        // questions in the header are the practice answers.
        assertEquals(1, view.model.getRankingBeanList().size());
        assertEquals(1, view.model.getUserRank().getRank());
        assertEquals("近30天答题：3", view.model.getUserRank().getHeaderDescription());
    }

    @Test
    public void aRankingIsNotShownWhenTheUsersOwnRowFails() {
        // A passport with no session: the user's own row fails, and the presenter reports the
        // error instead of a partial list.
        Ranking view = rank("not-a-session");
        assertNull(view.model);
        assertEquals("请先登录", view.error.getMessage());
    }

    static class PaperReport implements PaperReportContract.View {
        PaperReportModel model;
        Throwable error;
        public boolean isActive() { return true; }
        public void showPaperReport(PaperReportModel m) { model = m; }
        public void showErrorView(Throwable e) { error = e; }
    }

    /** Hands in past paper 901 (box 501) as the paper screen does: 2001 right, 2002 wrong, 2004 right, 2006 right, the rest blank. */
    private static String submitPaper() throws Exception {
        // Four of the paper's questions are answered; the rest stay blank.
        String answers = "[{\"question_id\":2001,\"answer\":[\"B\"]},{\"question_id\":2002,\"answer\":[\"A\"]},{\"question_id\":2004,\"answer\":[\"A\"]},"
                + "{\"question_id\":2006,\"answer\":[\"A\",\"B\",\"D\"]}]";
        // Paper 901 is handed in as type 2 with 600000 ms used. The next lines read back the
        // user-answer id.
        HttpUtils.execute(new PostPaperRequest(501, 601, 901, 2, 0, 600000, answers).build("test")).close();
        String reply = HttpUtils.execute(new GetPaperUserAnswerRequest(UserHelper.getAuthorization(), "501", "901").build("test")).body().string();
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("901").get("id").getAsString();
    }

    private PaperReport paperReport(String paperId, String userAnswerId) {
        immediate();
        PaperReport view = new PaperReport();
        // The presenter takes both APIs: one serves the paper content and one serves the user's
        // answers.
        PaperReportPresenterImpl p = new PaperReportPresenterImpl(ApiFactory.getInstance().getTikuApi(), ApiFactory.getInstance().getJApi());
        p.onAttach(view);
        // Category 11 and box 501 match the selection made in signInAndPractise and the submitted
        // paper.
        p.getPaperReport(11, token(), paperId, userAnswerId, "501");
        return view;
    }

    @Test
    public void aSubmittedPapersReportCountsItsRightWrongAndBlankQuestions() throws Exception {
        PaperReport view = paperReport("901", submitPaper());
        assertNull(view.error);
        // The converter counts from the paper content and the user's answers together: 7
        // questions, 4 answered, of which 3 are right and 1 wrong, leaving 3 blank.
        ReportArc arc = new PaperReportDataConverter(view.model.getPaperContent(), view.model.getPaperUserAnswer()).getReportArc();
        assertEquals(7, arc.total);
        assertEquals(3, arc.correct);
        assertEquals(1, arc.wrong);
        assertEquals(4, arc.doneCount);
        // The 600000 ms handed in comes back as 600 seconds.
        assertEquals(600, view.model.getPaperUserAnswerBrief().usetime);
        // scored by the paper's rules (多项选择题 每题2分, the others 1): 4 of its 9
        assertEquals(4, view.model.getPaperUserAnswerBrief().score, 0);
        assertEquals(9, view.model.getPaperContent().paper_info.paper_score);
    }

    @Test
    public void aPaperReportWhosePaperIsGoneShowsThatFailure() throws Exception {
        // The user-answer id is valid but paper 999 does not exist. The server's message is passed
        // to the view unchanged, and no model is shown.
        PaperReport view = paperReport("999", submitPaper());
        assertNull(view.model);
        assertEquals("no such paper", view.error.getMessage());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePredictedPapersListShowsTheNamedPapersAndOpensABrief() throws Exception {
        // An androidx FragmentActivity is needed here because TestPredictionFragment is added
        // through the androidx fragment manager.
        androidx.fragment.app.FragmentActivity page = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        page.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TestPredictionFragment.newInstance(501, new ArrayList<>(List.of(901L)))).commitNow();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_view);
        // The paper names load asynchronously, so the test waits for the adapter to hold the one
        // row.
        until(() -> list.getAdapter().getItemCount() == 1);
        TestServer.laidOut(page);
        // Each row is itself a TextView showing the paper's name.
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("初级会计实务模拟卷一", row.getText().toString());
        TestServer.tap(row);
        // Tapping the row starts PaperBriefActivity, which is read from the activity's recorded
        // intents.
        Intent brief = shadowOf(page).getNextStartedActivity();
        assertEquals(PaperBriefActivity.class.getName(), brief.getComponent().getClassName());
    }
}
