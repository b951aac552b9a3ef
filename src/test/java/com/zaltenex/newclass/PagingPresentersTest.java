/*
 * Drives the coupon and order list presenters against a local HTTP server so their paging can be
 * checked without a network. Each test queues canned JSON replies, calls a presenter, then reads
 * back the path and query the server recorded and the callbacks its stub view logged. setUp swaps
 * the Rx schedulers so every request and every callback runs on the test thread, which is why an
 * assertion can follow a call directly. When no reply is queued the server answers 500 with no
 * body, and that is how the failure paths are reached.
 */
package com.zaltenex.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.sun.net.httpserver.HttpServer;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.zaltenex.newclass.coupon.IUserCouponTypeFrgPresenter;
import com.zaltenex.newclass.coupon.UserCouponTypeFrgPresenter;
import com.zaltenex.newclass.order.list.IOrderGroupTypeFrgPresenter;
import com.zaltenex.newclass.order.list.OrderGroupTypeFrgPresenter;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The coupon list and the order list load page by page from the course server: each test answers
 * from a local server and checks which page was asked for and what the screen was told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagingPresentersTest {
    /** One local server for the whole run. */
    private static HttpServer server;
    /**
     * Canned bodies, handed out one per request in the order they were queued; a concurrent queue
     * because the server's own threads poll it while the test thread adds to it.
     */
    private static final ConcurrentLinkedQueue<String> replies = new ConcurrentLinkedQueue<>();
    /**
     * Path and query of every request, appended from the server threads; all access goes through
     * synchronized (queries).
     */
    private static final List<String> queries = new ArrayList<>();
    /**
     * Log of view callbacks for the current test; JUnit builds a fresh instance per test, so it
     * starts empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Fixed signed-in account with uid 7, registered in setUp as the account service so presenters
     * treat requests as coming from a logged-in user.
     */
    public static class SignedIn implements IAccountService {
        public boolean isLogin() { return true; }
        public long getUid() { return 7; }
        public String getToken() { return "tok"; }
        public String getHqToken() { return "tok"; }
        public String getPassport() { return "pass"; }
        public String getAppToken() { return "tok"; }
        public String getUserAvatar() { return null; }
        public String getUserName() { return null; }
        public void notifyLoginCancel() { }
    }

    /**
     * Binds to port 0 so the system picks a free port, which setUp reads back; with the null check
     * under synchronized, the server is created once and shared by every test in the run.
     */
    private static synchronized void startServer() throws Exception {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (queries) {
                // Recorded before a reply is taken, so a request that fails still shows up in
                // lastQuery.
                queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            }
            String reply = replies.poll();
            byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // With no queued reply the status is 500; -1 tells HttpServer there is no body,
            // because a length of 0 would mean a chunked body of unknown length.
            exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @Before
    public void setUp() throws Exception {
        startServer();
        // Another test may have pointed the data layer at its own server: this one's clients are made anew.
        System.clearProperty("app.server");
        DataApiFactory.init("test", "1.0", "1", "http://127.0.0.1:" + server.getAddress().getPort());
        // The cached instance lives in the private static field sInstance; nulling it by
        // reflection makes the next caller build against the base URL given to init above.
        java.lang.reflect.Field instance = DataApiFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Replies or queries left from an earlier test would shift which body answers which
        // request.
        replies.clear();
        synchronized (queries) {
            queries.clear();
        }
        ServiceLoader.load(IAccountService.class);
        // Puts SignedIn under the implementation name, so account lookups return the fixed test
        // user.
        ServiceLoader.put(IAccountService.class, "com.lorlanex.android.account.AccountServiceImpl", SignedIn.class, true);
        // IO work runs immediately on the caller, so the HTTP call completes inside the presenter
        // call.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Reset first: RxAndroid accepts only one schedulers hook, and a second registration
        // without a reset throws.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler; resetting makes it read the hook
        // just registered.
        AndroidSchedulers.reset();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so later tests in the same run do not inherit the
        // immediate ones.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /**
     * Builds a JSON array of n objects with ids 1..n and remarks c1..cn, e.g. items(2) gives
     * [{"id":1,"useRemark":"c1"},{"id":2,"useRemark":"c2"}]; 20 is a full page and anything less
     * is a short one.
     */
    private static String items(int n) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            sb.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"useRemark\":\"c").append(i + 1).append("\"}");
        }
        return sb.append("]").toString();
    }

    /**
     * Most recent request the server recorded; throws if none has been made yet.
     */
    private String lastQuery() {
        synchronized (queries) {
            return queries.get(queries.size() - 1);
        }
    }

    @Test
    public void couponsRefreshReplacesAndLoadMoreAppendsUntilAShortPage() {
        IUserCouponTypeFrgPresenter.IUserCouponTypeFrgView view = new IUserCouponTypeFrgPresenter.IUserCouponTypeFrgView() {
            public void showCoupons(TypeUserCouponBeanList l) { calls.add("show " + l.couponInsts.size()); }
            public void appendCoupons(TypeUserCouponBeanList l) { calls.add("append " + l.couponInsts.size()); }
            public void showError(String msg) { calls.add("error " + msg); }
            public void showLoading() { calls.add("loading"); }
            public void hideLoading() { calls.add("loaded"); }
            public void showEmpty() { calls.add("empty"); }
            public void showLoadMoreEmpty() { calls.add("no more"); }
            public void setHasMore(boolean hasMore) { calls.add("hasMore " + hasMore); }
            public void hideLoadMore() { calls.add("hide more"); }
        };
        UserCouponTypeFrgPresenter presenter = new UserCouponTypeFrgPresenter(new CompositeSubscription(), view);
        presenter.setCouponType(2);

        // A full page of 20 on refresh: the query has from=0 and rows=20, and the list is shown
        // between the loading and loaded callbacks.
        replies.add("{\"status\":{\"code\":0},\"data\":{\"couponInsts\":" + items(20) + "}}");
        presenter.loadCoupons(2, true);
        assertTrue(lastQuery(), lastQuery().startsWith("/mobile/v2/coupon/getUserCouponList?"));
        assertTrue(lastQuery(), lastQuery().contains("type=2") && lastQuery().contains("from=0") && lastQuery().contains("rows=20"));
        assertEquals(List.of("loading", "show 20", "loaded"), calls);

        calls.clear();
        // The next offset is 0 + 20; five items falls short of 20, so the page is appended and
        // loading more is switched off.
        replies.add("{\"status\":{\"code\":0},\"data\":{\"couponInsts\":" + items(5) + "}}");
        presenter.loadNextPage();
        assertTrue(lastQuery(), lastQuery().contains("from=20"));
        assertEquals(List.of("append 5", "hasMore false"), calls);

        calls.clear();
        // The offset still moves on to 40 after a short page; a reply without data gives only the
        // no-more callback.
        replies.add("{\"status\":{\"code\":0}}");
        presenter.loadNextPage();
        assertTrue(lastQuery(), lastQuery().contains("from=40"));
        assertEquals(List.of("no more"), calls);

        calls.clear();
        // reset puts the offset back to 0, and an empty refresh reports empty instead of showing a
        // list.
        presenter.reset();
        replies.add("{\"status\":{\"code\":0}}");
        presenter.loadCoupons(2, true);
        assertTrue(lastQuery(), lastQuery().contains("from=0"));
        assertEquals(List.of("loading", "empty", "loaded"), calls);

        calls.clear();
        // No reply is queued, so the server returns 500; the error reaches the view after loading
        // has been hidden.
        presenter.loadCoupons(2, true);
        assertEquals(List.of("loading", "loaded", "error 网络加载数据异常！"), calls);
    }

    @Test
    public void ordersPageByTwentyAndAShortPageEndsTheList() {
        IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView view = new IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView() {
            public void startRefreshLoadingData() { calls.add("refreshing"); }
            public void dismissRefreshLoadingData() { calls.add("refreshed"); }
            public void onRefreshOrderGroupSuccess(List<UserOrderBean> o) { calls.add("show " + o.size()); }
            public void onGetOrderGroupSuccess(List<UserOrderBean> o) { calls.add("append " + o.size()); }
            public void onNoMoreOrderGroupDataWithOutRefresh(boolean toast) { calls.add("last page " + toast); }
            public void onNoOrderGroupData() { calls.add("empty"); }
            public void onNoMoreOrderGroupData() { calls.add("no more"); }
            public void onLoadMoreDataFailure() { calls.add("more failed"); }
            public void onLoadOrderGroupFailureWithCode(String msg) { calls.add("failed " + msg); }
            public CompositeSubscription getCompositeSubscription() { return new CompositeSubscription(); }
        };
        OrderGroupTypeFrgPresenter presenter = new OrderGroupTypeFrgPresenter(view);
        presenter.setOrderGroupType(1);

        // Orders use the same page size: 20 items from offset 0, shown between the refresh
        // callbacks.
        replies.add("{\"status\":{\"code\":0},\"data\":" + items(20) + "}");
        presenter.getOrderGroupListByType(1, true);
        assertTrue(lastQuery(), lastQuery().startsWith("/mobile/v2/order/getUserOrderList?"));
        assertTrue(lastQuery(), lastQuery().contains("type=1") && lastQuery().contains("from=0") && lastQuery().contains("rows=20"));
        assertEquals(List.of("refreshing", "show 20", "refreshed"), calls);

        calls.clear();
        // Three of 20 ends the list: the items are appended, then the last-page callback fires
        // with its toast flag true.
        replies.add("{\"status\":{\"code\":0},\"data\":" + items(3) + "}");
        presenter.getNextOrderGroupList();
        assertTrue(lastQuery(), lastQuery().contains("from=20"));
        assertEquals(List.of("append 3", "last page true"), calls);

        calls.clear();
        presenter.reset();
        replies.add("{\"status\":{\"code\":0}}");
        presenter.getOrderGroupListByType(1, true);
        assertTrue(lastQuery(), lastQuery().contains("from=0"));
        assertEquals(List.of("refreshing", "empty", "refreshed"), calls);

        calls.clear();
        // No reply is queued: the 500 brings the failure message after the refresh indicator is
        // dismissed.
        presenter.getOrderGroupListByType(1, true);
        assertEquals(List.of("refreshing", "refreshed", "failed 网络加载异常！"), calls);

        calls.clear();
        // A failed next page calls only the load-more failure callback.
        presenter.getNextOrderGroupList();
        assertEquals(List.of("more failed"), calls);
        // loading more again asks for the page that failed
        presenter.getNextOrderGroupList();
        assertTrue(lastQuery(), lastQuery().contains("from=20"));
    }
}
