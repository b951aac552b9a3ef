/*
 * Robolectric tests of the wrong-question book against one test server shared by the class. Before
 * each test, requests are pointed at that server, RxJava's IO scheduler is replaced with an
 * immediate one, and a user is signed in on a bare host activity. Each test follows started
 * intents from screen to screen and awaits adapters filled from server replies. Screen text is
 * read through texts, which gets ImageTextView content from its parsed html by reflection. The
 * longest test submits a wrong answer through the API, then views the question, redoes it right,
 * and finds it counted and listed as cleared.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.TestServer.await;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.tiku.architect.activity.CollectionActivity;
import com.android.tiku.architect.activity.DestroyQuestionActivity;
import com.android.tiku.architect.activity.ExerciseActivity;
import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.common.ui.question.OptionView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import com.google.gson.JsonObject;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** The wrong-question book from the home's "错题", signed in as learner1 after a chapter exercise with a wrong answer. */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionJobTest {
    /**
     * Started once before the first test and stopped after the last one.
     */
    private static ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Resets the Rx hooks so the immediate IO scheduler does not carry into other test
        // classes.
        RxJavaHooks.reset();
    }

    @Before
    public void signIn() throws Exception {
        // Points requests back at the shared server before each test, since a test may have
        // started another one.
        TestServer.use(server);
        // IO-scheduled calls now run on the calling thread, so network results arrive inside the
        // call that asked for them.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        host = TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    /** The texts under a view; a rich text view draws its parsed html itself, so its elements are read. */
    @SuppressWarnings("unchecked")
    private static String texts(View v) {
        // Each TextView adds its text followed by '|'. A chapter row with title and count reads
        // "第一章 会计概述|1|".
        StringBuilder out = new StringBuilder();
        if (v instanceof ImageTextView) {
            try {
                // An ImageTextView draws its content itself, so its text exists only in the mModel
                // list of parsed html elements.
                Field f = ImageTextView.class.getDeclaredField("mModel");
                f.setAccessible(true);
                for (HtmlElementWrapper e : (List<HtmlElementWrapper>) f.get(v)) out.append(e.value);
            } catch (ReflectiveOperationException e) {
                // A reflection failure becomes an AssertionError, so the test fails instead of
                // reading empty text.
                throw new AssertionError(e);
            }
            out.append('|');
        } else if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /**
     * Collects OptionView instances in depth-first order, so index 1 is the second option on the
     * page.
     */
    private static List<View> options(View view, List<View> out) {
        if (view instanceof OptionView) out.add(view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) options(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** Taps the first chapter of the book and the dialog's item. */
    private static Intent chapterItem(MyWrongQuestionActivity book, ListView tree, int item) throws InterruptedException {
        // Lays out the book so the list rows have positions and can be tapped.
        TestServer.laidOut(book);
        // Child 2 is the first chapter row; children 0 and 1 are the 已消灭 row and the 全部错题 row.
        TestServer.tap(tree.getChildAt(2).findViewById(R.id.tv_title));
        // The tap opens an androidx AlertDialog whose list holds the chapter's actions. The tests
        // use item 0 for 消灭错题 and item 1 for 查看错题.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        TestServer.tap(TestServer.laidOut(items).getChildAt(item));
        // peek leaves the intent queued until the dialog's action has started something; get then
        // takes it.
        await(() -> shadowOf(book).peekNextStartedActivity() != null);
        return shadowOf(book).getNextStartedActivity();
    }

    /** A user who has answered nothing: 已消灭 opens the cleared list, which says it has none; its page's image loads it again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewUsersClearedListSaysItHasNoneAndItsImageLoadsItAgain() throws Exception {
        // A newly started server backs this test and is stopped in the finally block.
        ApiServer fresh = TestServer.start();
        try {
            TestServer.chooseSubject(TestServer.signIn(host));
            MyWrongQuestionActivity.start(host);
            MyWrongQuestionActivity book = TestServer.laidOut(Robolectric.buildActivity(MyWrongQuestionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
            ListView tree = book.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tnv_tree);
            // Rows beyond the headers appear only once the chapter tree has loaded.
            await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > tree.getHeaderViewsCount());
            TestServer.tap(TestServer.laidOut(book).findViewById(R.id.destroy_question_view));
            DestroyQuestionActivity cleared = Robolectric.buildActivity(DestroyQuestionActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
            TextView notice = cleared.findViewById(R.id.tv_error_page_desc);
            await(() -> notice.isShown() && "暂无内容".equals(notice.getText().toString()));
            TestServer.laidOut(cleared);
            TestServer.onScreen(notice);
            // Tapping the error image starts a reload. The notice hides at once and shows again
            // when the empty result arrives.
            TestServer.tap(cleared.findViewById(R.id.iv_error_page));
            assertFalse(notice.isShown());
            await(notice::isShown);
        } finally {
            fresh.stop();
        }
    }

    /** Two subjects chosen: the second's page, beside the first in the pager, loads its chapters only when the user turns to it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theSecondSubjectsPageLoadsWhenTurnedTo() throws Exception {
        // A second subject, saved after the one chooseSubject returns, so it sits on the pager's
        // second page.
        QuestionBox law = new QuestionBox();
        law.setId(502L);
        law.setCategory_id(112);
        law.setName("经济法基础题库");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(host, 11, Arrays.asList(TestServer.chooseSubject(host), law));
        MyWrongQuestionActivity.start(host);
        MyWrongQuestionActivity book = TestServer.laidOut(Robolectric.buildActivity(MyWrongQuestionActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        ListView first = book.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.tnv_tree);
        ListView second = book.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.tnv_tree);
        await(() -> first.getAdapter().getCount() > first.getHeaderViewsCount());
        TestServer.settle();
        // After the first page has loaded and everything has settled, the second adapter holds
        // only its headers, so nothing was fetched for it yet.
        assertEquals(second.getHeaderViewsCount(), second.getAdapter().getCount());
        // The tab layout's first child holds the tabs, and its child 1 is the second subject's
        // tab.
        TestServer.tap(((ViewGroup) ((ViewGroup) book.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1));
        TestServer.frames(book);
        await(() -> second.getAdapter().getCount() > second.getHeaderViewsCount());
        // Adapter position 2 is the first chapter row, after the two header rows.
        assertTrue(texts(second.getAdapter().getView(2, null, second)).startsWith("第一章 总论|"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWrongQuestionIsViewedRedoneRightAndListedAsCleared() throws Exception {
        EduPrefStore prefs = EduPrefStore.getInstance();
        // The category "11" matches the 11 under which the subject list is saved.
        prefs.setSecondCategory(host, "11");
        QuestionBox box = new QuestionBox();
        box.setId(501L);
        box.setCategory_id(111);
        box.setName("初级会计实务题库");
        prefs.saveEditSubjectAlreadyChoose(host, 11, Arrays.asList(box));
        String token = ServiceFactory.getAccountService().getHqToken();
        // Fetches a homework from the test server with the signed-in token. The id of its
        // exerciseInfo is needed to hand the homework in.
        JsonObject hw = ApiFactory.getInstance().getJApi().getHomework(token, 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0).toBlocking().first().data;
        // Answers question 2001 with C. The analysis later shows B as right, so this records one
        // wrong answer.
        ApiFactory.getInstance().getJApi().submitHomework(token, 2, 111, 601, hw.getAsJsonObject("exerciseInfo").get("id").getAsLong(), 0, 1000,
                "[{\"question_id\":2001,\"answer\":[\"C\"]}]", "第一章 会计概述", null).toBlocking().first();

        MyWrongQuestionActivity.start(host);
        // The controller is kept so the book can be paused and resumed after the redo.
        ActivityController<MyWrongQuestionActivity> opened = Robolectric.buildActivity(MyWrongQuestionActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        MyWrongQuestionActivity book = TestServer.laidOut(opened.get());
        Fragment page = book.getSupportFragmentManager().getFragments().get(0);
        ListView tree = page.requireView().findViewById(R.id.tnv_tree);
        await(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > tree.getHeaderViewsCount());
        assertEquals("第一章 会计概述|1|", texts(tree.getAdapter().getView(2, null, tree)));
        // on screen: the 已消灭 row with its count, the 全部错题 row and the chapter's row
        await(() -> texts(tree.getChildAt(0)).equals("已消灭|0|"));
        // The chapter row is really laid out on screen, with a height, not just built by the
        // adapter.
        assertTrue(tree.getChildCount() > 2 && tree.getChildAt(2).getHeight() > 0);

        // "查看错题": the question, and on its expand button its analysis with the user's last answer and the right one
        Intent view = chapterItem(book, tree, 1);
        // visible() attaches the window, so the question's views are measured and can be tapped.
        CollectionActivity wrong = Robolectric.buildActivity(CollectionActivity.class, view).setup().visible().get();
        await(() -> texts(wrong.getWindow().getDecorView()).contains("下列各项中，属于资产要素的是"));
        View root = TestServer.laidOut(wrong).getWindow().getDecorView();
        TestServer.onScreen(wrong.findViewById(R.id.collection_header_iv_left));
        TestServer.onScreen(wrong.findViewById(R.id.llyt_solution_choice_panel));
        TestServer.tap(wrong.findViewById(R.id.btn_expand));
        String shown = texts(root);
        // The whole text is the failure message, so a missing part can be seen.
        assertTrue(shown, shown.contains("参考解析") && shown.contains("|正确答案|B|你的答案|C|回答错误|") && shown.contains("共被作答1次，正确率为0.00%"));
        TestServer.laidOut(wrong);
        TestServer.onScreen(wrong.findViewById(R.id.tv_result));

        // "消灭错题": the chapter's wrong questions, redone right and handed in from the answer card
        SelectQueNumForChapterExerciseActivity choose = Robolectric.buildActivity(SelectQueNumForChapterExerciseActivity.class, chapterItem(book, tree, 0)).setup().get();
        choose.findViewById(R.id.tv_begin_exercise).performClick();
        ExerciseActivity redo = Robolectric.buildActivity(ExerciseActivity.class, shadowOf(choose).getNextStartedActivity()).setup().visible().get();
        await(() -> redo.getPracticesViewPager().getAdapter() != null);
        ViewPager pager = redo.getPracticesViewPager();
        // Two pages: the chapter's one wrong question, and the page whose commit button hands it
        // in.
        assertEquals(2, pager.getAdapter().getCount());
        // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives page 0's fragment.
        // Option index 1 is B, the right answer.
        options(redo.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0").getView(), new ArrayList<>()).get(1).performClick();
        pager.setCurrentItem(1);
        // Runs the queued main-thread work so the page change is done before commit is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        redo.findViewById(R.id.btn_commit).performClick();
        await(() -> shadowOf(redo).peekNextStartedActivity() != null);
        assertEquals(ExerciseReportActivity.class.getName(), shadowOf(redo).getNextStartedActivity().getComponent().getClassName());

        // back on the book, 已消灭 counts it; the cleared list shows it under its chapter
        opened.pause().resume();
        await(() -> texts(tree.getChildAt(0)).equals("已消灭|1|"));
        // getView(0) builds the header row anew, and its cleared view is clicked to open the
        // cleared list.
        tree.getAdapter().getView(0, null, tree).findViewById(R.id.destroy_question_view).performClick();
        DestroyQuestionActivity cleared = Robolectric.buildActivity(DestroyQuestionActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
        ListView done = cleared.findViewById(R.id.tnv_tree);
        await(() -> done.getAdapter() != null && done.getAdapter().getCount() > done.getHeaderViewsCount());
        // The first row after the headers is the chapter, now holding the one cleared question.
        assertEquals("第一章 会计概述|1|", texts(done.getAdapter().getView(done.getHeaderViewsCount(), null, done)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已消灭的错题", ((TextView) cleared.findViewById(R.id.tv_middle_title)).getText().toString());
        assertTrue(done.getChildCount() > 1 && done.getChildAt(1).getHeight() > 0);
        // In the cleared list, row 0 is the 全部错题 row with its count.
        assertEquals("全部错题|1|", texts(done.getChildAt(0)));
    }
}
