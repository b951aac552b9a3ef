/*
 * Runs the home tab's practice flows under Robolectric as learner1, against one API server shared
 * by the whole class. signInWithSubject logs in through the app's login-result path and writes the
 * exam and its subjects into EduPrefStore before any screen is built. Small tree walkers lay views
 * out and then collect visible texts, find the first view of a type, tap by text or gather answer
 * choices. opened() turns the next started intent into a set-up activity, so a test can follow a
 * tap from one screen to the next. answerAndHandIn handles both question screens, the older
 * BaseQuestionActivity pager and the newer ViewPager one, and the banner test swaps the shared
 * server for one with an extra banner, restoring it in finally.
 */
package com.lorlanex.android.tiku.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.activity.BaseQuestionActivity;
import com.android.tiku.architect.common.ui.question.OptionView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.haibin.calendarview.Calendar;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1;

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

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * The home tab's practice as learner1 runs it with the exam (初级会计职称) and its subjects chosen: a
 * chapter picked from the card's chapter list, the home tab of the chosen subject, the daily practice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePracticeJobsTest {
    private static ApiServer server;
    /**
     * The controller is kept so a test can pause and resume the host, which brings the home back
     * into view and makes it reload.
     */
    private ActivityController<FragmentActivity> hostScreen;
    private FragmentActivity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    /** Signed in, the exam and its two subjects chosen, the given one current. */
    private void signInWithSubject(long current) {
        // This runs first, so the login and everything after it reach the server the field holds
        // at the time.
        TestServer.use(server);
        hostScreen = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hostScreen.get();
        // The login result is passed to the same delegate the login screen uses, so the user is
        // stored as a real sign-in stores it.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        EduPrefStore prefs = EduPrefStore.getInstance();
        prefs.setSecondCategory(host, "11");
        List<QuestionBox> boxes = new ArrayList<>();
        for (long id : new long[]{501, 502}) {
            QuestionBox box = new QuestionBox();
            box.setId(id);
            // Category id is the box id less 390: box 501 gives 111 and box 502 gives 112,
            // matching HomeFragmentV1.newInstance(111, 501) and the 112 asserted later.
            box.setCategory_id((int) id - 390);
            box.setName(id == 501 ? "初级会计实务题库" : "经济法基础题库");
            boxes.add(box);
        }
        prefs.saveEditSubjectAlreadyChoose(host, 11, boxes);
        prefs.setCurrentQuestionBoxId(host, String.valueOf(current));
        // The current box and its category are set as a pair, derived the same way as in the loop.
        prefs.setCurrentQuestionCategoryId(host, String.valueOf(current - 390));
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    /**
     * Depth-first, in child order; a view that is not VISIBLE is skipped with its whole subtree.
     * Buttons are TextViews, so their labels, such as 开始练习\n0/3, are collected too.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> shown(View root) {
        // A forced exact 1080x1920 layout makes views that only get children or text during
        // layout, such as lists, show them before the texts are read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.requestLayout(); // its window lays it out again at the window's size
        return texts(root, new ArrayList<>());
    }

    private static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The screen the last tap opened, set up as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> opened() throws Exception {
        // (a reply may come first)
        Intent[] next = new Intent[1];
        // Started activities are read from the application's shadow, so this finds screens started
        // from any context, not only the host.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The class is loaded by the intent's component name, and setup() takes the new activity
        // through create, start and resume; the unchecked cast trusts the caller's T.
        return Robolectric.buildActivity((Class<T>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup();
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Pre-order search: the root itself is checked first, and null comes back when no view of
        // the type exists.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapText(View root, String text) {
        // Every TextView whose text matches exactly is clicked, not only the first one found.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private HomeFragmentV1 home() throws Exception {
        HomeFragmentV1 home = HomeFragmentV1.newInstance(111, 501);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Polls until 每日一练 is visible, which means the home's content has loaded.
        until(() -> shown(home.requireView()).contains("每日一练"));
        return home;
    }

    /** The older screen's question at page i, once shown. */
    private static View page(BaseQuestionActivity exercise, int i) {
        // Asserting the current item first means the fragment fetched by the pager tag is the page
        // on screen.
        android.support.v4.view.ViewPager pager = exercise.getPracticesViewPager();
        assertEquals(i, pager.getCurrentItem());
        return exercise.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
    }

    /**
     * By finger taps on the laid-out screen: the older screen's first question answered B (right), 下一题, the second B (wrong),
     * then 答题卡's 交卷 (confirmed, the third left); the program's B on every question, 下一题 between, 交卷 on the last.
     */
    private static int answerAndHandIn(Activity exercise) throws Exception {
        TestServer.laidOut(exercise);
        if (exercise instanceof BaseQuestionActivity) {
            BaseQuestionActivity older = (BaseQuestionActivity) exercise;
            // Waits for at least two pages, since pages 0 and 1 are both answered.
            until(() -> older.getPracticesViewPager().getAdapter() != null && older.getPracticesViewPager().getAdapter().getCount() > 1);
            TestServer.laidOut(exercise);
            tapB(page(older, 0));
            next(exercise);
            tapB(page(older, 1));
            TestServer.tap(exercise.findViewById(R.id.rlyt_answer_card));
            View card = exercise.findViewById(R.id.fl_answer_card);
            TestServer.onScreen(card.findViewById(R.id.tv_arrow_title));
            TestServer.onScreen(card.findViewById(R.id.sghgv_answer_card));
            TestServer.tap(card.findViewById(R.id.btn_commit));
            // Hand-in asks for confirmation in a popup window; btn_save in it confirms.
            View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            TestServer.tap(tip.findViewById(R.id.btn_save));
            // The older screen returns its page count less one; the chapter test expects 3 from
            // it.
            return older.getPracticesViewPager().getAdapter().getCount() - 1;
        }
        ViewPager pager = first(exercise.getWindow().getDecorView(), ViewPager.class);
        // The newer screen answers every page, so it waits until the adapter has any.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        TestServer.laidOut(exercise);
        int n = pager.getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            if (i > 0) next(exercise);
            assertEquals(i, pager.getCurrentItem());
            // instantiateItem returns the fragment the pager already holds for position i.
            tapB(((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView());
        }
        // On the last page the next button reads 交卷 and hands in.
        assertEquals("交卷", ((TextView) exercise.findViewById(R.id.next_question)).getText().toString());
        TestServer.tap(exercise.findViewById(R.id.rlyt_next_question));
        return n;
    }

    /** 下一题, and the pager's scroll to the next page runs its course. */
    private static void next(Activity exercise) {
        TestServer.tap(exercise.findViewById(R.id.rlyt_next_question));
        // Running frames lets the pager's scroll finish, so page() and the getCurrentItem checks
        // see the new page.
        TestServer.frames(exercise);
    }

    private static void tapB(View page) throws InterruptedException {
        List<View> options = new ArrayList<>();
        until(() -> options(page, options).size() > 1);
        // Index 1 is the second choice found in tree order, the one the tests call B.
        TestServer.tap(options.get(1));
    }

    private static List<View> options(View view, List<View> out) {
        // An OptionView or CheckBox counts as one choice; its own children are not searched.
        if (view instanceof OptionView || view instanceof CheckBox) out.add(view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) options(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChapterPickedFromTheHomeIsHandedInItsReportShowsAndTheCardOffersToGoOn() throws Exception {
        signInWithSubject(501);
        HomeFragmentV1 home = home();
        TestServer.frames(TestServer.laidOut(host));
        TestServer.tap(home.requireView().findViewById(R.id.tv_more_chapter));
        Activity chapters = opened().get();
        ListView[] rows = new ListView[1];
        // Each poll lays the chapter screen out again, since its list rows only appear after
        // layout; it waits for exactly two chapters.
        until(() -> {
            shown(chapters);
            rows[0] = first(chapters.getWindow().getDecorView(), ListView.class);
            return rows[0] != null && rows[0].getCount() == 2;
        });
        System.out.println("chapters: " + shown(chapters));
        TestServer.laidOut(chapters);
        TestServer.tap(rows[0].getChildAt(0));

        Activity count = TestServer.laidOut(opened().get());
        assertEquals(0, count.getIntent().getIntExtra("mode", -1)); // the undone first
        for (int id : new int[]{R.id.tv_arrow_title, R.id.tv_middle_title, R.id.tv_tip, R.id.sw_tip, R.id.sw_tip_2})
            TestServer.onScreen(count.findViewById(id));
        // Picks the question-count button before starting the exercise.
        TestServer.tap(count.findViewById(R.id.request_num_5));
        TestServer.tap(count.findViewById(R.id.tv_begin_exercise));
        Activity exercise = opened().get();
        // With the older screen the first question is right, the second wrong and the third left
        // blank, as answerAndHandIn describes.
        assertEquals(3, answerAndHandIn(exercise));
        Activity report = opened().get();
        ListView tree = report.findViewById(R.id.lv_tree);
        until(() -> tree.getAdapter() != null);
        // the report's header (the list's first row)
        View header = tree.getAdapter().getView(0, null, tree);
        System.out.println("report: " + texts(header, new ArrayList<>()));
        // the second answered wrong (the third left)
        assertEquals("+1", ((TextView) header.findViewById(R.id.wrong_question_count)).getText().toString());
        // the chapter's row opens its knowledge point's: the chapter's three questions, one right
        tree.performItemClick(tree.getAdapter().getView(1, null, tree), 1, 0);
        assertEquals("答对1/3", ((TextView) tree.getAdapter().getView(2, null, tree).findViewById(R.id.text_right_count)).getText().toString());

        // the chapter reached the server (the app's background job), the home comes back into view
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started first, so started services are skipped until the
        // chapter-sync action appears.
        while (!"hqwx.service.action.SYNC_CHAPTER_EXERCISE".equals(sync.getAction())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // Robolectric records started services without running them, so the sync intent is handed
        // to onHandleIntent by reflection, as the service's worker would hand it.
        java.lang.reflect.Method handle = MyIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.setupService(MyIntentService.class), sync);
        // Pausing and resuming the host brings the home back into view so it reloads the last
        // practice.
        hostScreen.pause().resume();
        until(() -> ((TextView) home.requireView().findViewById(R.id.tv_last_practice_title)).getText().toString().equals("第一章 会计概述"));
        TestServer.settle(); // the home's other replies, which may bind the card anew
        System.out.println("card: " + shown(home.requireView()));
        TestServer.frames(TestServer.laidOut(host));
        TextView practice = home.requireView().findViewById(R.id.btn_practice);
        assertEquals("开始练习\n3/7", practice.getText().toString());
        assertEquals("进度：3/3", ((TextView) home.requireView().findViewById(R.id.tv_last_practice_progress)).getText().toString());
        TestServer.tap(practice);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(701, again.getIntExtra("obj_id", 0));
        assertEquals(2, again.getIntExtra("type", 0));
        // all its questions handed in (the third blank), the chapter is offered again to redo (mode 2), from the card and the reloaded list
        assertEquals(2, again.getIntExtra("mode", 0));
        TestServer.laidOut(chapters);
        TestServer.tap(rows[0].getChildAt(0));
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("mode", 0));
    }

    @Test
    public void theHomeTabLoadsTheChosenSubjectWithTheExamsBanner() throws Exception {
        signInWithSubject(502);
        // the Me tab is left unresumed: its start belongs to the main screen's part
        ActivityController<HomeActivity> main = Robolectric.buildActivity(HomeActivity.class).create().start().visible();
        shown(main.get());
        HomeFragmentV1 home = null;
        // The last HomeFragmentV1 among the main screen's fragments is the home tab.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragmentV1) home = (HomeFragmentV1) f;
        }
        HomeFragmentV1 tab = home;
        until(() -> tab.getView() != null && shown(tab.requireView()).contains("开始练习\n0/3"));
        System.out.println("home: " + shown(tab.requireView()));
        // 112 is box 502's category, 502 less 390.
        assertEquals(112, tab.requireArguments().getInt("extra_category_id"));
        assertEquals(502L, tab.requireArguments().getLong("extra_box_id"));
        // the card counts the chosen subject's questions; with no chapter practised yet it cannot go on
        TextView practice = tab.requireView().findViewById(R.id.btn_practice);
        assertEquals("开始练习\n0/3", practice.getText().toString());
        // With no chapter practised yet the card's button reads 0/3 and is disabled.
        assertFalse(practice.isEnabled());
        ViewPager banners = tab.requireView().findViewById(R.id.banner_view_pager);
        assertEquals(1, banners.getAdapter().getCount());
        // its tap opens the banner's course, over the main screen
        banners.getChildAt(0).performClick();
        Intent course = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", course.getComponent().getClassName());
        assertEquals(3001, course.getIntExtra("extra_goods_id", 0));
        assertFalse(main.get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDailyPracticesChosenCountIsAnsweredItsReportShowsAndTheCalendarMarksTheDay() throws Exception {
        signInWithSubject(501);
        tapText(home().requireView(), "每日一练");
        ActivityController<Activity> select = opened();
        // Polls until the daily screen has loaded its check-in count of 0 days.
        until(() -> shown(select.get()).contains("已打卡0天"));
        System.out.println("daily: " + shown(select.get()));
        TestServer.laidOut(select.get());
        TestServer.onScreen(TestServer.withText(select.get().getWindow().getDecorView(), "已打卡0天"));
        // Picks the five-question count, so answerAndHandIn must report 5 pages answered.
        TestServer.tap(TestServer.withText(select.get().getWindow().getDecorView(), "5题"));
        Activity exercise = opened().get();
        assertEquals(5, answerAndHandIn(exercise));
        Activity report = opened().get();
        // The report fills in asynchronously: the test waits until the text right after 已答 is
        // non-empty, then expects it to be 5.
        until(() -> shown(report).indexOf("已答") >= 0 && !shown(report).get(shown(report).indexOf("已答") + 1).isEmpty());
        List<String> reported = shown(report);
        System.out.println("report: " + reported);
        assertEquals("5", reported.get(reported.indexOf("已答") + 1));

        // Resuming the daily screen makes it reload, so its count rises to one day and today is
        // marked.
        select.pause().resume();
        until(() -> shown(select.get()).contains("已打卡1天"));
        assertTrue(shown(select.get()).contains("已打卡1天"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(100, todaysMark(select.get().getWindow().getDecorView(), now));
        TestServer.laidOut(select.get());
        TestServer.onScreen(TestServer.withText(select.get().getWindow().getDecorView(), "已打卡1天"));
        TestServer.onScreen(first(select.get().getWindow().getDecorView(), com.haibin.calendarview.BaseMonthView.class));
    }

    /** The scheme type the calendar's month page shows on today (0 none). */
    @SuppressWarnings("unchecked")
    private static int todaysMark(View root, java.util.Calendar now) throws Exception {
        if (root instanceof com.haibin.calendarview.BaseMonthView) {
            Field items = com.haibin.calendarview.BaseView.class.getDeclaredField("mItems");
            items.setAccessible(true);
            for (Calendar day : (List<Calendar>) items.get(root)) {
                if (day.getYear() == now.get(java.util.Calendar.YEAR) && day.getMonth() == now.get(java.util.Calendar.MONTH) + 1
                        && day.getDay() == now.get(java.util.Calendar.DAY_OF_MONTH) && day.isCurrentMonth() && day.hasScheme()) {
                    return day.getSchemes().get(0).getType();
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                int mark = todaysMark(((ViewGroup) root).getChildAt(i), now);
                if (mark != 0) return mark;
            }
        }
        return 0;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeBannerRowShowsTheExamsBannersOnceEachFromTheFirst() throws Exception {
        // the exam's two banners: the stand-in's own (course 3001) and a second one (course 3002)
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The copy keeps every field of the first banner but its id and url, so the two differ
        // only in the course they open.
        JsonObject second = data.getAsJsonArray("banners").get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", 6002);
        second.addProperty("url", "app://redirect/course?courseid=3002");
        data.getAsJsonArray("banners").add(second);
        Path file = Files.createTempFile("banners", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // The property points the new server at the edited data while it starts; it is cleared and
        // the temp file deleted once start returns, before anything else could read them.
        System.setProperty("server.data", file.toString());
        // The shared server is kept aside so finally can put it back for the class's other tests.
        ApiServer shared = server;
        server = ApiServer.start(0);
        System.clearProperty("server.data");
        Files.delete(file);
        try {
            signInWithSubject(502);
            ActivityController<HomeActivity> main = Robolectric.buildActivity(HomeActivity.class).create().start().visible();
            HomeFragmentV1 home = null;
            for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragmentV1) home = (HomeFragmentV1) f;
            }
            HomeFragmentV1 tab = home;
            until(() -> tab.getView() != null && shown(tab.requireView()).contains("开始练习\n0/3"));
            ViewPager banners = TestServer.laidOut(main.get()).findViewById(R.id.banner_view_pager);
            // the holder's list holds a loop copy at each end: two pages more than banners, the first banner shown first
            assertEquals(4, banners.getAdapter().getCount());
            assertEquals(1, banners.getCurrentItem());
            View page = null;
            for (int i = 0; i < banners.getChildCount(); i++) {
                // The page whose left edge equals the pager's scroll offset is the one in view.
                if (banners.getChildAt(i).getLeft() == banners.getScrollX()) page = banners.getChildAt(i);
            }
            TestServer.tap(page);
            Intent course = shadowOf(main.get()).getNextStartedActivity();
            assertEquals("com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity", course.getComponent().getClassName());
            assertEquals(3001, course.getIntExtra("extra_goods_id", 0));
            // a swipe onto either end's copy lands on the real page it copies: the last banner, the first
            banners.setCurrentItem(0);
            TestServer.frames(main.get());
            // The four pages run: copy of the last banner, first, second, copy of the first; so
            // item 0 lands on 2 and item 3 lands on 1.
            assertEquals(2, banners.getCurrentItem());
            banners.setCurrentItem(3);
            TestServer.frames(main.get());
            assertEquals(1, banners.getCurrentItem());
        } finally {
            // Only the swapped-in server is stopped here; the shared one is restored and later
            // stopped in @AfterClass.
            server.stop();
            server = shared;
        }
    }
}
