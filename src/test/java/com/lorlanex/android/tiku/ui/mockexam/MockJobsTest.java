/*
 * Drives the "my mock exams" list screen and its presenter against a local ApiServer that is
 * started once for the class. Before each test, a fresh host Activity signs in by passing a
 * blocking login reply to the login delegate. It then signs up for three mock exams with the
 * resulting token and makes "111" the current category; after each test the stored user is
 * cleared. The screen test reads each launch intent back with shadowOf, builds the next activity
 * by hand and waits with until. The paging test swaps the Rx IO and main-thread schedulers for
 * immediate ones, so each presenter call finishes before it returns.
 */
package com.lorlanex.android.tiku.ui.mockexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetApplyTanThousandExamRequest;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.mvp.IGetPageDataMvpView;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.mockexam.bean.MockSubjectListDataBean;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.mockexam.detail.MockExamActivity;
import com.lorlanex.android.tiku.ui.mockexam.mymock.MyMockListActivity;
import com.lorlanex.android.tiku.ui.mockexam.mymock.MyMockPresenter;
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

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/**
 * The nationwide mock exam's "my mock exams" as the program opens it, signed in as learner1 against
 * the server stand-in after signing up for two mock exams of 初级会计实务 (111) and one of 经济法基础.
 */
@RunWith(RobolectricTestRunner.class)
public class MockJobsTest {
    /**
     * Shared by every test in the class: it is started in startServer and stopped in stopServer,
     * so no test may stop it.
     */
    private static ApiServer server;
    /**
     * Rebuilt for each test; it is the Context for sign-in, preferences and the first launch,
     * whose intent is read back from its shadow.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Registers AccountServiceImpl for IAccountService with the router's ServiceLoader once,
        // before any test signs in.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The paging test installs scheduler hooks; resetting all three puts back the default
        // schedulers for any later test class in the same JVM.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Before
    public void signInAndSignUp() throws Exception {
        TestServer.use(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // toBlocking().first() waits for the login reply, so the user is stored before the sign-up
        // requests below read the token.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // Only the server-side sign-up matters here, so each reply is closed at once; the list is
        // then expected to show two of these three ids.
        for (long mock : new long[]{3001, 3002, 3003})
            HttpUtils.execute(new GetApplyTanThousandExamRequest(token(), mock, 11, 111, 0, 0, 1).build("test")).close();
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(host, "111");
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
    }

    private static String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myMockExamsListsThoseOfTheSubjectAndOpensOne() throws Exception {
        // Under Robolectric, launch only records the intent, so the list activity is built from
        // that intent by hand.
        MyMockListActivity.launch(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        MyMockListActivity list = TestServer.laidOut(Robolectric.buildActivity(MyMockListActivity.class, next).setup().get());
        // findRecycler returns null until the list is in the view tree, so the null check must
        // come before getAdapter().
        until(() -> findRecycler(list.getWindow().getDecorView()) != null
                && findRecycler(list.getWindow().getDecorView()).getAdapter().getItemCount() == 2);
        // The activity is laid out again because RecyclerView only creates its row views during
        // layout; without this, getChildAt(0) would be null.
        RecyclerView rows = findRecycler(TestServer.laidOut(list).getWindow().getDecorView());
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView first = rows.getChildAt(0).findViewById(R.id.tv_mock_name);
        assertEquals("2026年初级会计实务万人模考", first.getText().toString());
        TestServer.tap(rows.getChildAt(0));
        Intent exam = shadowOf(list).getNextStartedActivity();
        assertEquals(MockExamActivity.class.getName(), exam.getComponent().getClassName());
        // Row 0 opens exam 3001, the first of the three ids signed up for.
        assertEquals(3001L, exam.getLongExtra("examId", 0));
        // the mock exam's back (the title bar's left) closes it
        MockExamActivity mock = TestServer.laidOut(Robolectric.buildActivity(MockExamActivity.class, exam).setup().get());
        // its paper, signed up for, is entered by the row's 进入考场: the paper's brief opens
        android.support.v7.widget.RecyclerView papers = mock.findViewById(R.id.recycler_view);
        // Row 1 is read below, so the wait needs at least two items rather than any.
        until(() -> papers.getAdapter().getItemCount() > 1);
        TestServer.laidOut(mock);
        TextView enter = papers.getChildAt(1).findViewById(R.id.btn_status);
        assertEquals("进入考场", enter.getText().toString());
        TestServer.tap(enter);
        assertEquals(com.android.tiku.architect.activity.PaperBriefActivity.class.getName(), shadowOf(mock).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(((ViewGroup) mock.findViewById(R.id.title_bar)).getChildAt(1));
        assertTrue(mock.isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns the first androidx RecyclerView found, or null if
     * there is none. The android.support.v7 RecyclerView on the mock exam screen is a different
     * class and never matches.
     */
    private static RecyclerView findRecycler(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = findRecycler(((android.view.ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /**
     * A presenter view that records the mock exam names from refreshes and loads of more, in the
     * order they arrive. isActive is always true, so the presenter always delivers. onError
     * throws, so any failed request fails the test at once; onNoMoreData is the only thing that
     * sets noMore, and the end flag is ignored.
     */
    static class Pages implements IGetPageDataMvpView<MockSubjectListDataBean> {
        final List<String> seen = new ArrayList<>();
        boolean noMore;
        public boolean isActive() { return true; }
        public void onRefreshListData(List<MockSubjectListDataBean> l, boolean end) { for (MockSubjectListDataBean b : l) seen.add(b.getMockName()); }
        public void onGetMoreListData(List<MockSubjectListDataBean> l, boolean end) { onRefreshListData(l, end); }
        public void onNoData() { }
        public void onNoMoreData() { noMore = true; }
        public void onError(boolean refresh, Throwable t) { throw new AssertionError(t); }
    }

    @Test
    public void myMockExamsComePageByPageUntilNoneAreLeft() {
        // With IO work and main-thread delivery both immediate, each getData call has run its
        // callbacks before it returns, so no waiting is needed.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The registered hook is reset first, because RxAndroidPlugins refuses a second
        // registration while one is in place.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps the main-thread scheduler it already has; resetting it makes it
        // read the new hook.
        AndroidSchedulers.reset();
        Pages view = new Pages();
        MyMockPresenter p = new MyMockPresenter(111);
        // A page size of 1 turns the two exams of subject 111 into two pages. Call one yields the
        // first name, call two the second name with noMore still false, and call three finds none
        // and triggers onNoMoreData.
        p.setOnePageCount(1);
        p.onAttach(view);
        p.getData(false, true);
        p.getData(false, false);
        assertTrue(!view.noMore);
        p.getData(false, false);
        assertEquals(List.of("2026年初级会计实务万人模考", "2026年初级会计实务万人模考（第二期）"), view.seen);
        assertTrue(view.noMore);
    }
}
