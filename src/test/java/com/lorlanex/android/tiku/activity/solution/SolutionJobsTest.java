/*
 * Drives the answer-analysis screens as a signed-in user reaches them, from a chapter exercise's
 * report and from a past paper's report, against a test server shared by the whole class.
 * openAnalysis sets up the chapter path: it signs in, writes one wrong answer straight into the
 * exercise activity's question list, posts the hand-in event on EventBus, opens the report and
 * taps one of its buttons. It also stores the report's wrong count in wrongCount. The tests read
 * what is on screen through texts(), which joins every visible text with newlines, and use waitFor
 * and swipeUntil to let the looper run and to scroll views into the window. As in the exercise
 * tests, the Rx schedulers are made immediate before each test, so requests finish on the calling
 * thread.
 */
package com.lorlanex.android.tiku.activity.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tiku.architect.activity.CommitQBugActivity;
import com.android.tiku.architect.activity.HomeworkSolutionActivity;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetPaperUserAnswerRequest;
import com.android.tiku.architect.net.request.PostPaperRequest;
import com.google.gson.JsonParser;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.BaseQuestionActivity;
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.theme.FontPlugin;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.ui.report.PaperReportActivityV2;
import com.lorlanex.android.tiku.ui.report.ChapterExerciseReportActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** Reading the answer analysis: from a chapter exercise's report, its "all analysis" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@SuppressWarnings("unchecked")
public class SolutionJobsTest {
    /**
     * Started once in startServer and stopped in stopServer; every test's posts and likes stay on
     * it.
     */
    private static ApiServer server;
    /**
     * Written by every openAnalysis call and read afterwards by the wrong-analysis test, within
     * the same test.
     */
    private static String wrongCount;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        // Signing out happens only here, once for the class; each test signs in again through
        // openAnalysis.
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** Every text shown under the view (an ImageTextView draws the parsed HTML of its model). */
    private static String texts(View v) throws Exception {
        if (v instanceof ImageTextView) {
            // ImageTextView keeps its parsed HTML in the private field mModel, so the values of
            // its elements are joined through reflection.
            Field f = ImageTextView.class.getDeclaredField("mModel");
            f.setAccessible(true);
            StringBuilder b = new StringBuilder();
            for (HtmlElementWrapper e : (List<HtmlElementWrapper>) f.get(v)) b.append(e.value);
            // Every text view contributes its text and a newline, so expected strings such as
            // "正确答案\nB\n你的答案" match consecutive views.
            return b + "\n";
        }
        // Checked after ImageTextView and before ViewGroup; EditText and Button also match here as
        // TextView subclasses.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        // Children are visited in order, and views that are neither text views nor groups
        // contribute nothing.
        return b.toString();
    }

    /** The first view of this id that takes a click (the comment panel's own, not its list's copies). */
    private static View withClick(View v, int id) {
        // Pre-order, depth-first. Requiring a click listener skips copies of the same id inside
        // list rows that have none; returns null when no match is found.
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withClick(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Signs in, answers a chapter exercise (the first question wrong), and opens its report's "all analysis" (or another button). */
    private static HomeworkSolutionActivity openAnalysis() throws Exception {
        // With no argument, the report's all-analysis button is tapped.
        return openAnalysis(R.id.tv_all_analysis);
    }

    @Before
    public void immediateRequests() throws Exception {
        TestServer.use(server);
        // Makes io work run immediately on the calling thread, so presenter requests finish before
        // the next assertion.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Clears the previous test's hook first, because RxAndroidPlugins accepts only one
        // registration.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // Drops the cached main-thread scheduler so that the immediate one is used.
        AndroidSchedulers.reset();
    }

    private static HomeworkSolutionActivity openAnalysis(int button) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Signs in again on every call, so each test opens the analysis with a freshly signed-in
        // user.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());

        // a chapter exercise answered (the first question wrong) and handed in; its report
        ChapterExerciseActivity.start(host, 501, 111, 601, 701, 1, 2, -1, 3, "第一章", null, false);
        ChapterExerciseActivity exercise = Robolectric.buildActivity(ChapterExerciseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // BaseQuestionActivity's private questionWrappers list is read through reflection, and A
        // is added as the first question's chosen option without any taps.
        Field f = BaseQuestionActivity.class.getDeclaredField("questionWrappers");
        f.setAccessible(true);
        List<QuestionWrapper> ws = (List<QuestionWrapper>) f.get(exercise);
        ws.get(0).answers.get(0).optionAnswers.add("A");
        // The hand-in is triggered by the same EventBus message the screen uses, with isAllDone
        // set, and the next activity the exercise starts is then taken as its report.
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SUBMIT_HOMEWORK).put("isAllDone", true));
        ChapterExerciseReportActivity report = Robolectric.buildActivity(ChapterExerciseReportActivity.class, shadowOf(exercise).getNextStartedActivity()).setup().get();

        // Read before the prompt is closed, for the wrong-analysis test to compare against.
        wrongCount = ((TextView) report.findViewById(R.id.tv_wrong_count)).getText().toString();
        // the chapter's "all done" prompt over the report, closed
        TestServer.tap(TestServer.laidOut(report).findViewById(R.id.btn_close));
        // The button passed in by the caller, so one setup serves both the all-analysis and
        // wrong-analysis tests.
        TestServer.tap(report.findViewById(button));
        Intent opened = shadowOf(report).getNextStartedActivity();
        // Checks that the button opened the solution screen before building it from the same
        // intent.
        assertEquals(HomeworkSolutionActivity.class.getName(), opened.getComponent().getClassName());
        return TestServer.laidOut(Robolectric.buildActivity(HomeworkSolutionActivity.class, opened).setup().visible().get());
    }

    /** What the screen shows once it holds the text (or after 5 s). */
    private static String waitFor(Activity a, String text) throws Exception {
        String shown = "";
        // Up to 100 rounds of 50 ms, about 5 s. Each round idles the main looper so that posted
        // work and responses run, then rereads the whole window.
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = texts(a.getWindow().getDecorView());
        }
        // Returns the last text seen even if it never contained the target, so the caller's
        // assertion message shows what was actually on screen.
        return shown;
    }

    /** The user swipes up the list of the comment panel that holds v until done. */
    private static void swipeUntil(Activity a, View v, BooleanSupplier done) {
        while (v.findViewById(R.id.listview) == null) v = (View) v.getParent();
        // At most 20 scrolls of 200 px, laying the activity out after each so that window
        // positions update. It stops as soon as done holds and asserts nothing itself.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            ((ListView) v.findViewById(R.id.listview)).scrollListBy(200);
            TestServer.laidOut(a);
        }
    }

    /** The comment's row in the list, swiped until its like stands in the window. */
    private static View rowOf(Activity a, ListView list) {
        // Waits until the comment's text is in the list and its row's like control sits wholly in
        // the window. The row is the text view's parent.
        swipeUntil(a, list, () -> TestServer.withText(list, "应收账款是债权，所以是资产") != null
                && inWindow(((View) TestServer.withText(list, "应收账款是债权，所以是资产").getParent()).findViewById(R.id.view_like)));
        return (View) TestServer.withText(list, "应收账款是债权，所以是资产").getParent();
    }

    private static int top(View v) {
        int[] at = new int[2];
        // Only the y position in the window is used, for ordering views from top to bottom.
        v.getLocationInWindow(at);
        return at[1];
    }

    /** v stands wholly inside the window. */
    private static boolean inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Wholly inside means the top is at least 0 and the bottom is no lower than the root
        // view's height.
        return at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
    }

    @Test
    public void theReportsAnalysisButtonShowsEachQuestionsAnswerAndExplanation() throws Exception {
        HomeworkSolutionActivity solution = openAnalysis();
        // Waits for the explanation text, which shows that the question has loaded.
        String shown = waitFor(solution, "应收账款是企业拥有的资产");
        assertTrue(shown, shown.contains("下列各项中，属于资产要素的是"));
        assertTrue(shown, shown.contains("应收账款是企业拥有的资产。"));
        // The user's A against the right B on the first question, as openAnalysis answered it.
        assertTrue(shown, shown.contains("正确答案\nB\n你的答案\nA\n回答错误"));
        // on screen under the header: the question's index, its options, the right and the user's answer
        View root = TestServer.laidOut(solution).getWindow().getDecorView();
        TestServer.onScreen(solution.findViewById(R.id.resolve_header_iv_left));
        for (String text : new String[]{"答案解析", "C", "正确答案", "你的答案", "回答错误"}) TestServer.onScreen(TestServer.withText(root, text));
        // under the explanation (参考解析), the 知识点 title over the question's knowledge point
        View analysis = TestServer.withText(root, "参考解析"), knowledge = TestServer.withText(root, "知识点"), point = TestServer.withText(root, "会计要素");
        // Both the title and the point are scrolled into the window; the assertion below then
        // checks their window order beneath the explanation.
        swipeUntil(solution, knowledge, () -> inWindow(knowledge) && inWindow(point));
        TestServer.onScreen(knowledge);
        TestServer.onScreen(point);
        assertTrue(top(analysis) < top(knowledge) && top(knowledge) < top(point));
        // the point tapped: a card tells where it stands in the book
        TestServer.tap(point);
        // The card opens in a popup window, which is found through the application's shadow and
        // then laid out before it is read.
        TextView where = TestServer.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(R.id.tv_kp_detail);
        assertTrue(((TextView) TestServer.onScreen(where)).getText().toString(), where.length() > 0);
        // 纠错 under the analysis: the error report takes a reason and the user's words, and is sent
        View rectify = withClick(root, R.id.display_list_rectify);
        swipeUntil(solution, rectify, () -> inWindow(rectify));
        TestServer.tap(rectify);
        CommitQBugActivity bug = TestServer.laidOut(Robolectric.buildActivity(CommitQBugActivity.class, shadowOf(solution).getNextStartedActivity()).setup().visible().get());
        TestServer.laidOut(bug);
        // The reason is chosen by its label text.
        TestServer.tap(TestServer.withText(bug.getWindow().getDecorView(), "答案有误"));
        EditText words = bug.findViewById(R.id.edtv_input_bug_msg);
        TestServer.tap(words);
        words.setText("答案应为B");
        TestServer.tap(bug.findViewById(R.id.btn_title_right));
        // The error report finishes itself once sending succeeds; only then is the toast read.
        TestServer.await(bug::isFinishing);
        assertEquals("感谢您的纠错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWrongAnalysisButtonShowsOnlyTheWrongQuestions() throws Exception {
        HomeworkSolutionActivity solution = openAnalysis(R.id.tv_wrong_analysis);
        String shown = waitFor(solution, "应收账款是企业拥有的资产");
        // One wrong answer on the report, so the wrong-only pager must hold exactly one page.
        assertEquals("1", wrongCount);
        assertEquals(1, ((ViewPager) solution.findViewById(R.id.vp_solution)).getAdapter().getCount());
        assertTrue(shown, shown.contains("回答错误"));
        // the header's menu: 大 sets the big text, 夜间 the night look and 日间 the day look again
        TestServer.tap(TestServer.laidOut(solution).findViewById(R.id.resolve_header_iv_right));
        // The header menu is a popup and is read through the application shadow's latest popup
        // window.
        View menu = TestServer.laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        TestServer.tap(menu.findViewById(R.id.display_list_size_big));
        // Big text sets the font size to 19.
        assertEquals(19, FontPlugin.getInstance().getFontSize());
        TestServer.tap(menu.findViewById(R.id.rb_night));
        assertEquals(ThemePlugin.THEME.NIGHT, ThemePlugin.getInstance().getTheme());
        TestServer.tap(menu.findViewById(R.id.rb_day));
        assertEquals(ThemePlugin.THEME.DAY, ThemePlugin.getInstance().getTheme());
        // Puts the normal text size back, after the day look is restored, so tests that follow
        // start from normal settings.
        TestServer.tap(menu.findViewById(R.id.display_list_size_normal));
    }

    @Test
    public void aCommentPostedUnderAQuestionsAnalysisIsListedThere() throws Exception {
        HomeworkSolutionActivity solution = openAnalysis();
        waitFor(solution, "应收账款是企业拥有的资产");
        // the comment box comes up under the list once the user reaches the comments
        View submit = withClick(TestServer.laidOut(solution).getWindow().getDecorView(), R.id.text_submit);
        EditText box = ((View) submit.getParent()).findViewById(R.id.editText);
        // The box appears only when the list is scrolled to the comments, so the list is swiped
        // until the box is shown.
        swipeUntil(solution, submit, box::isShown);
        TestServer.laidOut(solution);
        TestServer.tap(box);
        box.setText("应收账款是债权，所以是资产");
        TestServer.tap(submit);
        View panel = submit;
        while (panel.findViewById(R.id.listview) == null) panel = (View) panel.getParent();
        ListView list = panel.findViewById(R.id.listview);
        String shown = "";
        // Up to 400 rounds of 50 ms, about 20 s. Each round rebuilds the text of every data row
        // between the header and footer rows, by asking the adapter for fresh row views, so it
        // does not depend on which rows are attached.
        for (int i = 0; i < 400 && !shown.contains("Learner One"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = "";
            for (int row = list.getHeaderViewsCount(); row < list.getAdapter().getCount() - list.getFooterViewsCount(); row++)
                shown += texts(list.getAdapter().getView(row, null, list));
        }
        assertTrue(shown, shown.contains("应收账款是债权，所以是资产") && shown.contains("Learner One"));
        // The box is cleared once the comment has been posted.
        assertEquals("", box.getText().toString());
        // its like, tapped: the count goes 0 -> 1, and the stand-in's too (the 我的点评 tab loads it afresh)
        View row = rowOf(solution, list);
        TextView count = row.findViewById(R.id.text_like);
        assertEquals("0", count.getText().toString());
        TestServer.onScreen(count);
        TestServer.onScreen(row.findViewById(R.id.icon_like));
        TestServer.tap(row.findViewById(R.id.view_like));
        // The count changes only after the server confirms the like.
        TestServer.await(() -> "1".equals(count.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // The 我的点评 tab reloads from the server, so the like count read from it comes from the
        // server, not from the tapped row.
        TestServer.tap(TestServer.withText(TestServer.laidOut(solution).getWindow().getDecorView(), "我的点评"));
        TestServer.until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("1", ((TextView) rowOf(solution, list).findViewById(R.id.text_like)).getText().toString());
    }

    @Test
    public void theAnalysisRecommendsTheFirstCourseOfTheExamAndNothingForAnExamWithoutCourses() {
        // A one-slot array, so the anonymous view can record the bean it is shown.
        GoodsGroupListBean[] shown = new GoodsGroupListBean[1];
        RecommendGoodsContract.RecommendGoodsMvpView view = new RecommendGoodsContract.RecommendGoodsMvpView() {
            public boolean isActive() { return true; }
            public void showRecommendGoods(GoodsGroupListBean bean) { shown[0] = bean; }
        };
        RecommendGoodsMvpPresenterImpl<RecommendGoodsContract.RecommendGoodsMvpView> goods = new RecommendGoodsMvpPresenterImpl<>(
                ApiFactory.getInstance().getJApi(), DataApiFactory.getInstance().getOtherjApi());
        goods.onAttach(view);
        // Empty token, exam 11: the first course of that exam is expected.
        goods.getRecommendGoods("", 11);
        assertEquals("初级会计实务精讲班", shown[0].name);
        // For exam 99, which has no courses, a bean is still delivered, but with a null name; a
        // missing bean would make the assertion throw instead.
        goods.getRecommendGoods("", 99);
        assertNull(shown[0].name);
    }

    /** The answer analysis for a past paper: paper 901 handed in (2001 right, 2002 wrong), its report's "all analysis". */
    @Test
    public void aPapersReportOpensItsAnalysisWithEachQuestionsRightAnswerAndExplanation() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // The question box is set before the paper requests are sent.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        String answers = "[{\"question_id\":2001,\"answer\":[\"B\"]},{\"question_id\":2002,\"answer\":[\"A\"]}]";
        // Hands in paper 901 with 2001 answered B and 2002 answered A; only the side effect
        // matters, so the response is closed at once.
        HttpUtils.execute(new PostPaperRequest(501, 601, 901, 2, 0, 600000, answers).build("test")).close();
        String reply = HttpUtils.execute(new GetPaperUserAnswerRequest(UserHelper.getAuthorization(), "501", "901").build("test")).body().string();
        // The report is launched with the answer record's id, read from list, then 901, then id,
        // in the server's reply.
        PaperReportActivityV2.launch(host, "901", JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("901").get("id").getAsString());
        PaperReportActivityV2 report = Robolectric.buildActivity(PaperReportActivityV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The report is ready once it shows the 2 / 7 count.
        waitFor(report, "2 / 7");
        TestServer.tap(TestServer.laidOut(report).findViewById(R.id.tv_all_analysis));
        Intent opened = shadowOf(report).getNextStartedActivity();
        assertEquals(PaperSolutionActivity.class.getName(), opened.getComponent().getClassName());
        PaperSolutionActivity solution = Robolectric.buildActivity(PaperSolutionActivity.class, opened).setup().visible().get();
        String shown = waitFor(solution, "解析：应收账款是企业拥有的资产。");
        assertTrue(shown, shown.contains("下列各项中，属于资产要素的是（ ）。\nA. 应付账款\nB. 应收账款"));
        // Question 2001 answered B, right; the next question, unanswered here, shows 未作答.
        assertTrue(shown, shown.contains("正确答案：B\n你的答案：B  回答正确\n解析：应收账款是企业拥有的资产。"));
        assertTrue(shown, shown.contains("正确答案：A\n你的答案：未作答\n解析：无法查明原因的现金短缺计入管理费用。"));
        // the bottom bar's 下一题 goes on from the first page
        TestServer.tap(TestServer.laidOut(solution).findViewById(R.id.rlyt_next_question));
        TestServer.frames(solution);
        // 下一题 moves from page 0 to page 1.
        assertEquals(1, solution.pager.getCurrentItem());
        // Visits pages 1 to 6 until the explanation of 2002 is on screen, waiting for each page to
        // load.
        for (int i = 1; i < 7 && !shown.contains("短期借款属于负债"); i++) {
            solution.pager.setCurrentItem(i);
            shown = waitFor(solution, "短期借款属于负债");
        }
        assertTrue(shown, shown.contains("你的答案：A  回答错误\n解析：短期借款属于负债。"));
        assertEquals(7, solution.pager.getAdapter().getCount());
        // the answer card: a question's number goes to its page
        TestServer.tap(TestServer.laidOut(solution).binding.answerCard);
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The card lists each section's title followed by its question numbers in order.
        assertTrue(texts(card), texts(card).startsWith("单项选择题\n1\n2\n3\n多项选择题\n4\n"));
        // Taps the second child of the first group's second child; the assertion after it expects
        // page index 1, the page of question 2.
        TestServer.tap(((ViewGroup) ((ViewGroup) ((ViewGroup) card).getChildAt(0)).getChildAt(1)).getChildAt(1));
        TestServer.frames(solution);
        assertEquals(1, solution.pager.getCurrentItem());
    }
}
