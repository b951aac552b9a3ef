/*
 * Robolectric tests for the main screen's me, home and course tabs, and for the home banner's
 * course link, run against the test server with no user signed in. show() adds each tab fragment
 * to its own new FragmentActivity. loaded() waits on the main looper until the list adapter has
 * items and then lays the list out, so its rows exist for texts() to flatten into strings. Several
 * classes are reached by reflection through the package prefix T. The course test resets the
 * stored question category at its end.
 */
package com.lorlanex.android.tiku.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.model.Banner;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.course.HomeCourseFragment;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import server.TestServer;

/**
 * The main screen's three tabs, each in a plain host activity, with every host pointed at the server
 * stand-in and no user signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Package prefix for the Class.forName lookups; each use appends the sub-package and class
     * name.
     */
    private static final String T = "com.lorlanex.android.tiku.";
    private static ApiServer server;


    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // Clears app.server for later test classes; the null check covers the case where
        // startServer never assigned the server.
        System.clearProperty("app.server");
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Takes Object so reflective newInstance results can be passed in directly; the cast throws
     * ClassCastException for anything that is not a Fragment. commitNow attaches the fragment
     * synchronously, so requireView works as soon as this returns.
     */
    private static Fragment show(Object fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) fragment).commitNow();
        return (Fragment) fragment;
    }

    /** Runs the main looper until the list has items (the API replies come back on it) or 20 s pass. */
    private static RecyclerView loaded(RecyclerView list) throws InterruptedException {
        // An adapter can have items while the list still has no child views. Measuring and laying
        // the list out at 1080x1920 px makes it bind its visible rows.
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Same depth-first text walk as in the other test class: TextView texts are collected in child
     * order, and the list passed in is returned.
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

    @Test
    public void meTabAsksASignedOutUserToSignIn() throws Exception {
        // a test run before this one may have left its user signed in
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
        Fragment mine = show(Class.forName(T + "frg.MineFragment").getMethod("newInstance").invoke(null));
        assertEquals("点击登录", ((TextView) mine.requireView().findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void homeTabShowsTheFeatureEntriesAndTheChapterCard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Class<?> prefs = Class.forName(T + "storage.sp.EduPrefStore");
        // Sets the exam to 11 on the stored-preferences singleton before the home fragment is
        // created, so the fragment's loads use that exam.
        prefs.getMethod("setSecondCategory", Context.class, String.class)
                .invoke(prefs.getMethod("getInstance").invoke(null), app, "11");
        Fragment home = show(Class.forName(T + "ui.home.index.HomeFragmentV1").getMethod("newInstance").invoke(null));
        RecyclerView list = loaded(home.requireView().findViewById(R.id.recycler_view));
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("每日一练") && shown.contains("万人模考") && shown.contains("开始练习"));
        // The fragment's root view is itself the SwipeRefreshLayout, so the refreshing state is
        // read there once the delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the spinner waits 300 ms for a slow load
        assertFalse(((SwipeRefreshLayout) home.requireView()).isRefreshing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void courseTabListsTheChosenSubjectsCoursesAndOpensOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The current question category, 111, selects which subject's courses the tab lists; it is
        // reset to an empty string at the end for other tests.
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(app, "111");
        Fragment tab = show(HomeCourseFragment.newInstance());
        // The tab shows its list in a child fragment whose root view is the RecyclerView itself.
        RecyclerView list = loaded((RecyclerView) tab.getChildFragmentManager().getFragments().get(0).requireView());
        System.out.println("course tab: " + texts(list, new ArrayList<>()));
        assertEquals(List.of("初级会计实务精讲班"), texts(list, new ArrayList<>()));
        TestServer.laidOut(tab.requireActivity());
        TestServer.tap(list.getChildAt(0));
        Intent course = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), course.getComponent().getClassName());
        // The only course listed for subject 111 is goods 3001, whose id travels in
        // extra_goods_id.
        assertEquals(3001, course.getIntExtra("extra_goods_id", 0));
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(app, "");
    }

    @Test
    public void theHomeBannersCourseLinkOpensTheCourse() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Fetches the banners for these arguments synchronously and uses the first one, whose
        // course link must open goods 3001 on the detail screen.
        Banner banner = ApiFactory.getInstance().getTikuApi().getTikuBanner("1", "11", "4").toBlocking().first().getData().get(0);
        Banner.jumpByBanner(host, banner, "首页", "弹窗广告", null); // the home's banner pop-up
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3001, course.getIntExtra("extra_goods_id", 0));
    }
}
