/*
 * Robolectric tests that drive the home tab, material pack screens, live lesson detail,
 * recommended-course list, study centre, live list by exam and two web-page link interceptors
 * against a local test server started once for the whole class. Most tests sign a user in through
 * the app's own login handling, attach a fragment or launch an activity, and then pump the main
 * looper with until() until the expected text appears, because API replies are delivered there.
 * The helpers shown(), texts(), opened() and scrolledTo() turn a screen into a flat list of
 * strings and follow a started intent into a new activity. Tests that sign in clear the stored
 * user at their end, and stopServer clears it again together with the app.server property.
 */
package com.lorlanex.android.tiku.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.tiku.ui.live.presenter.TikuLiveCommonCategoryFrgPresenterV2;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.activity.exercise.chapter.ChapterExerciseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.HomeItemChapterRecordBinding;
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel;
import com.lorlanex.android.tiku.ui.home.index.response.UserLastChapterExerciseRes;
import com.lorlanex.android.tiku.ui.home.index.viewholder.HomeChapterRecordViewHolder;
import com.lorlanex.android.tiku.mycourse.MyCourseActivityV2;
import com.lorlanex.android.tiku.ui.HqwxDownloadActivity;
import com.lorlanex.android.tiku.ui.mycourse.MyCourseActivity;
import com.lorlanex.android.tiku.ui.home.index.HomeFragmentV1;
import com.lorlanex.android.tiku.ui.mall.RecommendCourseListActivity;
import com.lorlanex.android.tiku.ui.material.MaterialGroupDetailActivity;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/**
 * The home screens' jobs under the app's TikuApp against the server stand-in: the home chapter card, material
 * packs and booked live lessons,
 * the recommended-course list, the study centre, the live list by exam and the browser's live and share links.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensJobsTest {
    /**
     * Shared by every test in the class; it is set once in startServer and stopped once in
     * stopServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the stored user and the app.server system property here means test classes run
        // later in the same JVM start signed out and without this class's server setting.
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.stop();
    }

    /** Runs the main looper until the condition holds (API replies come back on it) or 20 s pass. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // Delegates to TestServer.until so the polling and the timeout live in one place; a lambda
        // that calls shown() also re-measures the window on every pass, which lets pending list
        // layout happen.
        TestServer.until(done);
    }

    /**
     * Depth-first walk that appends each TextView's text in child order to out and returns the
     * same list so calls can be chained. Buttons are TextViews, so their labels are included.
     * Visibility is not checked. Views that are neither TextView nor ViewGroup add nothing. A
     * later contains() check therefore matches a view's whole text, not a part of it.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static List<String> shown(Activity activity) {
        // Measures and lays out the whole window at a fixed 1080x1920 px before reading it, so
        // RecyclerView rows that are only bound during layout are present in the result.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root, new ArrayList<>());
    }

    private static Activity opened() {
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // yields the next started screen; if nothing was started, next is null and classOf throws
        // a NullPointerException.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = classOf(next);
        // setup() drives the activity through create, start and resume, so its views exist before
        // the caller reads them.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A class name that cannot be loaded becomes an AssertionError, so the test reports a
            // failure instead of a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHomeChapterCardShowsTheLastChapterAndStartsItsPractice() throws Exception {
        Activity host = signIn("learner1", "pass1234");
        // Saves a last-chapter record on the server synchronously before the home fragment loads,
        // so the chapter card has data; the title and obj_id 701 stored here are what the started
        // intent's extras are compared against below.
        ApiFactory.getInstance().getJApi().saveUserLastChapterExercise(601, 501, 701, "第一章 会计概述", 701, 1, 0, null, 0, null,
                UserHelper.getAuthorization()).toBlocking().first();
        // The second category must be set before the fragment is created, because the home tab's
        // requests are made for that exam.
        com.lorlanex.android.tiku.storage.sp.EduPrefStore.getInstance().setSecondCategory(host, "11");
        HomeFragmentV1 home = HomeFragmentV1.newInstance(111, 501, "首页");
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Waits until the practice button's label contains "/", meaning the done/total count has
        // arrived; here "0/7" is 0 questions done out of 7.
        until(() -> home.getView().findViewById(R.id.btn_practice) != null && ((TextView) home.getView().findViewById(R.id.btn_practice)).getText().toString().contains("/"));
        TextView practice = home.requireView().findViewById(R.id.btn_practice);
        assertEquals("开始练习\n0/7", practice.getText().toString());
        assertEquals("7", ((TextView) home.requireView().findViewById(R.id.tv_undone_count)).getText().toString());

        TestServer.laidOut(host);
        TestServer.onScreen(home.requireView().findViewById(R.id.tv_undone_count));
        TestServer.onScreen(TestServer.withText(home.requireView(), "未做题")); // the count's caption
        TestServer.tap(practice);
        // This test has no local record for the chapter, so the card routes to the question-count
        // chooser; the view-holder test below shows that a local record goes straight to
        // ChapterExerciseActivity instead.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectQueNumForChapterExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第一章 会计概述", next.getStringExtra("title"));
        assertEquals(701, next.getIntExtra("obj_id", 0));
        // Signs out so that later tests in the class run without this user.
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    /** The home tab of subject 111 (box 501) in the exam 11, for a signed-in user, once its list is loaded. */
    private static HomeFragmentV1 home(Activity host, String loaded) throws Exception {
        // Sets the exam before creating the fragment, as in the first test, because the fragment
        // reads it when it loads.
        com.lorlanex.android.tiku.storage.sp.EduPrefStore.getInstance().setSecondCategory(host, "11");
        HomeFragmentV1 home = HomeFragmentV1.newInstance(111, 501, "首页");
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // The wait compares whole TextView texts, so loaded must equal one view's full text
        // exactly, including the two spaces used before a booking state.
        until(() -> shown(host).contains(loaded));
        return home;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aMaterialPackOnTheHomeOpensWithItsDocuments() throws Exception {
        Activity host = signIn("learner1", "pass1234");
        HomeFragmentV1 home = home(host, "初级会计实务备考资料包");
        // The pack title may lie below the first screenful of the list, so scrolledTo brings it
        // fully into view before the tap.
        TestServer.tap(scrolledTo(host, "初级会计实务备考资料包"));
        Activity pack = opened();
        // toString().contains(".pdf") matches a document name anywhere in the joined list, while
        // contains("領取")-style checks need a view whose whole text is exactly "领取".
        until(() -> shown(pack).toString().contains(".pdf") && shown(pack).contains("领取"));
        // The pack header is a single view whose text joins the title and its description with a
        // newline.
        assertTrue(shown(pack).toString(), shown(pack).containsAll(List.of("初级会计实务备考资料包\n教材重点与历年真题，免费领取。",
                "第一章 会计概述 重点笔记.pdf", "2026年初级会计实务真题.pdf")));
        // a document opens once the pack is claimed (领取), in each pack
        claimAndOpen(pack, "2026年初级会计实务真题.pdf", "http://file.example/ziliao/900102.pdf");
        assertTrue(shown(host).contains("初级会计实务冲刺资料包"));
        TestServer.tap(scrolledTo(host, "初级会计实务冲刺资料包"));
        // peekNextStartedActivity reads the intent without removing it, so opened() can still
        // consume it; this same Intent object is reused below with another activity id.
        Intent second = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity other = opened();
        until(() -> shown(other).contains("考前冲刺讲义.pdf") && shown(other).contains("领取"));
        claimAndOpen(other, "考前冲刺讲义.pdf", "http://file.example/ziliao/900201.pdf");
        // a claim the stand-in refuses shows its message
        Activity unknown = Robolectric.buildActivity(MaterialGroupDetailActivity.class, second.putExtra("extra_activity_id", 9999)).setup().get();
        until(() -> shown(unknown).contains("领取"));
        TestServer.tap(TestServer.withText(TestServer.laidOut(unknown).getWindow().getDecorView(), "领取"));
        until(() -> "no such activity".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such activity", ShadowToast.getTextOfLatestToast());
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    /** The home's view with text, its list scrolled (as a finger does) until the view is whole in the window. */
    private static View scrolledTo(Activity host, String text) {
        // Makes up to 40 attempts with a 100 px scroll each, so at most 4000 px in all. It returns
        // as soon as the view's top is at or below the window top and its bottom is within the
        // root view's height. If the loop ends, it returns whatever view has the text, which may
        // be null or only partly on screen.
        RecyclerView list = TestServer.laidOut(host).findViewById(R.id.recycler_view);
        for (int i = 0; i < 40; i++) {
            View v = TestServer.withText(list, text);
            int[] at = new int[2];
            // at stays {0, 0} when no view matches, and the null test in the next condition keeps
            // that case from returning.
            if (v != null) v.getLocationInWindow(at);
            if (v != null && at[1] >= 0 && at[1] + v.getHeight() <= list.getRootView().getHeight()) return v;
            list.scrollBy(0, 100);
            // Laying out again after scrollBy rebinds recycled rows, so the next withText sees the
            // rows that scrolled in.
            TestServer.laidOut(host);
        }
        return TestServer.withText(list, text);
    }

    /**
     * Checks the claim rule for one pack. Tapping a document before the pack is claimed must start
     * nothing. Once "领取" is tapped and the button turns to "已领取", the button is disabled. The same
     * tap on the document then starts an activity whose extra_url is the document's file address.
     */
    private static void claimAndOpen(Activity pack, String document, String url) throws Exception {
        TestServer.tap(TestServer.withText(TestServer.laidOut(pack).getWindow().getDecorView(), document));
        // Because this call also drains the queue, the check after the second tap sees only the
        // intent from that tap.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TestServer.tap(TestServer.withText(pack.getWindow().getDecorView(), "领取"));
        until(() -> shown(pack).contains("已领取"));
        assertFalse(TestServer.onScreen(TestServer.withText(TestServer.laidOut(pack).getWindow().getDecorView(), "已领取")).isEnabled());
        TestServer.tap(TestServer.withText(pack.getWindow().getDecorView(), document));
        assertEquals(url, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void aLiveLessonBookedFromItsDetailShowsAsBookedThereAndOnTheHome() throws Exception {
        Activity host = signIn("learner1", "pass1234");
        // A live row's text joins the lesson title and its booking state with two spaces, so the
        // same row reads "…  已预约" once it is booked.
        HomeFragmentV1 home = home(host, "初级会计实务：资产要点直播  预约");
        TestServer.withText(home.requireView(), "初级会计实务：资产要点直播  预约").performClick();
        Activity detail = opened();
        until(() -> shown(detail).contains("预约"));
        TestServer.withText(detail.getWindow().getDecorView(), "预约").performClick();
        until(() -> shown(detail).contains("已预约"));
        // Checked without waiting: by the time the detail screen shows the booking, the home row
        // must already read booked, while the other lesson is still unbooked.
        assertTrue(shown(host).contains("初级会计实务：资产要点直播  已预约"));
        assertTrue(shown(host).contains("经济法基础：考前串讲直播  预约"));
        // the booking is the user's: the lesson opened again is booked
        TestServer.withText(home.requireView(), "初级会计实务：资产要点直播  已预约").performClick();
        Activity again = opened();
        until(() -> shown(again).contains("已预约"));
        // Once booked, the booking button is shown disabled when the lesson is opened again.
        assertFalse(TestServer.withText(again.getWindow().getDecorView(), "已预约").isEnabled());
        // after a restart, the home's live list marks the user's booking
        Activity restarted = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home(restarted, "初级会计实务：资产要点直播  已预约");
        assertTrue(shown(restarted).contains("初级会计实务：资产要点直播  已预约"));
        ((FragmentActivity) host).getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aChapterLeftUnfinishedOnThisDeviceContinuesWithoutAskingHowMany() {
        // Needs neither the server nor a user: the view holder is built directly from the inflated
        // binding and bound to a record made by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeChapterRecordViewHolder card = new HomeChapterRecordViewHolder(HomeItemChapterRecordBinding.inflate(LayoutInflater.from(host), null, false), null);
        UserLastChapterExerciseRes.DataBean data = new UserLastChapterExerciseRes.DataBean();
        data.questionTotal = 7;
        data.userDoneQuestionTotal = 3;
        data.tikuLastChapterExercise = new UserLastChapterExerciseRes.TikuLastChapterExercise();
        data.tikuLastChapterExercise.objId = 702;
        data.tikuLastChapterExercise.objType = 1;
        data.tikuLastChapterExercise.boxId = 501;
        data.tikuLastChapterExercise.bookId = 601;
        HomeChapterRecordModel record = new HomeChapterRecordModel();
        // A local record is the case under test. The button reads "继续练习" with 3 done of 7, and a
        // click goes straight to ChapterExerciseActivity, skipping the question-count chooser
        // reached in the first test.
        record.setHasLocalRecord(true);
        record.setRecordData(data);
        card.bind(record);
        TextView practice = card.itemView.findViewById(R.id.btn_practice);
        assertEquals("继续练习\n3/7", practice.getText().toString());
        practice.performClick();
        // The holder starts activities through the inflater's context, so the intent is queued on
        // the activity's shadow rather than the application's.
        assertEquals(ChapterExerciseActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRecommendedCourseRouteListsTheGroupsCourses() throws Exception {
        // The route is started from the application context, so the main looper is idled before
        // the started intent is read.
        RecommendCourseListActivity.launch(RuntimeEnvironment.getApplication(), "3002,3001", "推荐课程");
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = opened();
        until(() -> shown(list).contains("经济法基础冲刺班"));
        assertTrue(shown(list).toString(), shown(list).contains("推荐课程"));
        List<String> names = new ArrayList<>();
        // Names are read from the adapter rather than the screen, so every item is checked, in
        // order, whether on screen or not. Goods 3002 is the 冲刺班 and 3001 the 精讲班, as the
        // study-centre and course-tab tests show, so the list follows the order of the ids passed
        // in "3002,3001".
        for (GoodsGroupListBean goods : ((GoodsListAdapter) ((HqwxRefreshLayout) list.findViewById(R.id.refresh_layout)).getRecyclerView().getAdapter()).getItems()) {
            names.add(goods.name);
        }
        assertEquals(List.of("经济法基础冲刺班", "初级会计实务精讲班"), names);
        // a course's card opens its detail
        TestServer.tap(TestServer.withText(TestServer.laidOut(list).getWindow().getDecorView(), "初级会计实务精讲班"));
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownGroupShowsTheEmptyCourseList() throws Exception {
        // A group id the server does not know gives an empty list, which shows the empty-state
        // text.
        RecommendCourseListActivity.launch(RuntimeEnvironment.getApplication(), "9999", "推荐课程");
        shadowOf(Looper.getMainLooper()).idle();
        Activity list = opened();
        until(() -> shown(list).contains("暂时没有相关课程"));
        assertTrue(shown(list).contains("暂时没有相关课程"));
    }

    private static Activity signIn(String name, String password) {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Logs in over the test server synchronously and hands the result to
        // LoginResultHandleDelegate, so the user is stored as the app's login flow stores it. The
        // returned FragmentActivity serves as a plain host for fragments and for starting
        // activities.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(new UserApiImpl().login(name, password).toBlocking().first());
        return host;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theStudyCentreListsTheCoursesTheUserEnrolledIn() throws Exception {
        Activity host = signIn("learner1", "pass1234");
        // Enrols the user in goods 3002 through a free order placed with the account service's
        // token, so the study centre lists that course and not 3001.
        DataApiFactory.getInstance().getServerApi().createFreeGoodsOrder("3002", "android", ServiceFactory.getAccountService().getHqToken(), 0)
                .toBlocking().first();
        MyCourseActivity.start(host);
        // The intent started by MyCourseActivity.start is used to build MyCourseActivityV2, the
        // screen whose contents are checked.
        Activity studyCentre = Robolectric.buildActivity(MyCourseActivityV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        until(() -> shown(studyCentre).contains("经济法基础冲刺班"));
        List<String> shown = shown(studyCentre);
        assertTrue(shown.toString(), shown.contains("经济法基础冲刺班") && !shown.contains("初级会计实务精讲班"));
        // the course, tapped, offers the class app's download (no class app here)
        TestServer.tap(TestServer.withText(TestServer.laidOut(studyCentre).getWindow().getDecorView(), "经济法基础冲刺班"));
        assertEquals(HqwxDownloadActivity.class.getName(), shadowOf(studyCentre).getNextStartedActivity().getComponent().getClassName());
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aUserWithNoCourseIsOfferedTheCourseTab() throws Exception {
        Activity host = signIn("learner2", "abcd5678");
        MyCourseActivity.start(host);
        Activity studyCentre = Robolectric.buildActivity(MyCourseActivityV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // learner2 has no course on the server, so the study centre's empty state offers "去选课".
        until(() -> shown(studyCentre).contains("去选课"));
        assertTrue(shown(studyCentre).contains("去选课"));
        // "去选课" opens the main screen on its course tab
        TestServer.tap(TestServer.laidOut(studyCentre).findViewById(R.id.home_course_find_course_view));
        Activity home = opened();
        assertEquals(HomeActivity.class, home.getClass());
        // Index 1 of the main screen's view pager is the course tab.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.home_view_pager)).getCurrentItem());
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theLiveListHasAPageForEachExamWithItsLessons() throws Exception {
        // The activity is reached by reflection through its public static launch(Context) method.
        Class.forName("com.lorlanex.android.tiku.ui.live.TikuLiveAuditoriumGroupListActivity").getMethod("launch", Context.class)
                .invoke(null, RuntimeEnvironment.getApplication());
        Activity live = opened();
        ViewPager pager = live.findViewById(R.id.view_pager);
        until(() -> pager.getAdapter() != null);
        // The pager holds one page for each of the 3 exams, and the page at index 2 is titled
        // "中级会计职称".
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("中级会计职称", pager.getAdapter().getPageTitle(2));
        // the tab strip's next title switches to the first exam's page
        TestServer.laidOut(live);
        ViewGroup strip = (ViewGroup) pager.getChildAt(0);
        TestServer.tap(strip.getChildAt(2));
        // examPage lays out the window on every poll. The exam's page must list its own lessons
        // and not a lesson of another exam.
        until(() -> examPage(live) != null && examPage(live).getView() != null && texts(examPage(live).getView(), new ArrayList<>()).contains("经济法基础：考前串讲直播"));
        List<String> shown = texts(examPage(live).requireView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("初级会计实务：资产要点直播") && !shown.contains("中级财务管理：公开课"));
    }

    @Test
    public void anExamsLivePagesFollowOnFromTheLessonsLoadedAndThenEnd() throws Exception {
        List<String> seen = new ArrayList<>();
        // Records each callback as a string in seen. An item's title gains " (end)" when
        // noMoreData is true. onRefreshListData forwards to onGetMoreListData, so the first page
        // and later pages are recorded the same way.
        IGetPageDataMvpView<GoodsLiveDetailBean> view = new IGetPageDataMvpView<GoodsLiveDetailBean>() {
            public void onRefreshListData(List<GoodsLiveDetailBean> list, boolean noMoreData) { onGetMoreListData(list, noMoreData); }
            public void onGetMoreListData(List<GoodsLiveDetailBean> list, boolean noMoreData) { list.forEach(l -> seen.add(l.title + (noMoreData ? " (end)" : ""))); }
            public void onNoData() { seen.add("none"); }
            public void onNoMoreData() { seen.add("no more"); }
            public void onError(boolean refreshData, Throwable throwable) { seen.add(String.valueOf(throwable)); }
            public boolean isActive() { return true; }
        };
        // The presenter serves exam 11 through the live API; with a page size of 1, each getData
        // call brings at most one lesson.
        TikuLiveCommonCategoryFrgPresenterV2<IGetPageDataMvpView<GoodsLiveDetailBean>> pages = new TikuLiveCommonCategoryFrgPresenterV2<>(11, DataApiFactory.getInstance().getLiveApi());
        pages.onAttach(view);
        pages.setOnePageCount(1);
        // The call whose second argument is true starts the list; later calls with false continue
        // from the lessons already loaded, and each wait lets exactly one callback arrive.
        pages.getData(false, true);
        until(() -> seen.size() == 1);
        pages.getData(false, false);
        until(() -> seen.size() == 2);
        pages.getData(false, false);
        until(() -> seen.size() == 3);
        // Exam 11 has two lessons, so with a page size of 1 the first two calls each bring one
        // lesson without the end flag, and the third ends in onNoMoreData.
        assertEquals(List.of("初级会计实务：资产要点直播", "经济法基础：考前串讲直播", "no more"), seen);
    }

    /** The live list's page of one exam, the program's own (the tiku category page). */
    private static Fragment examPage(Activity live) {
        // shown() lays out the window first, so the pager has created its current page. The
        // fragment is then matched by its simple class name, and null is returned until it exists.
        shown(live);
        for (Fragment f : ((FragmentActivity) live).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("TikuLiveCommCategoryAuditorTypeFragment")) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aLiveSectionLinkInAPageOpensTheLessonNatively() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The interceptor is built through its public no-argument constructor and called with a
        // null WebView. A section-list address is not handled, while a numbered section address is
        // handled and opens the live lesson's detail screen.
        Object live = Class.forName("com.lorlanex.android.tiku.ui.browse.interceptor.LiveClassInterceptor").getConstructor().newInstance();
        java.lang.reflect.Method m = live.getClass().getMethod("shouldOverride", Context.class, WebView.class, String.class);
        assertFalse((Boolean) m.invoke(live, page, null, "https://m.eduapp.example/zhibo/mobile/section/list"));
        assertTrue((Boolean) m.invoke(live, page, null, "https://m.eduapp.example/zhibo/mobile/section/7002"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity", next.getComponent().getClassName());
    }

    @Test
    public void aShareLinkInAPageOpensTheSharePanel() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the live test, this interceptor is given a real WebView set as the activity's
        // content, so the share panel has a window to attach to.
        WebView web = new WebView(page);
        page.setContentView(web);
        Object share = Class.forName("com.lorlanex.android.tiku.ui.browse.interceptor.AppShareInterceptor").getConstructor().newInstance();
        java.lang.reflect.Method m = share.getClass().getMethod("shouldOverride", Context.class, WebView.class, String.class);
        assertFalse((Boolean) m.invoke(share, page, web, "https://m.example/qbox/help"));
        // The app-scheme share link is handled, and the panel it opens is checked by its simple
        // class name through Robolectric's latest popup window.
        assertTrue((Boolean) m.invoke(share, page, web, "app://share?title=%E5%88%86%E4%BA%AB&url=https%3A%2F%2Fm.example%2Fa"));
        assertEquals("SharePopWindow", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getClass().getSimpleName());
    }
}
