/*
 * Exercises the mall screens through real activities under Robolectric, each test on its own
 * freshly started server and signed-in session. signIn swaps RxJava's IO scheduler and the Android
 * main-thread scheduler for immediate ones, so a request and its callback finish inside the call
 * that made them and results can be asserted right after a tap. signOut clears the user, stops the
 * server and nulls the cached API clients, so the next test builds new clients against its own
 * server. opened turns a screen's latest started intent into a set-up activity, which is how tests
 * walk from screen to screen, and texts flattens a view tree into the pipe-joined strings most
 * assertions compare whole. Some tests drive presenters directly with small views that record
 * their callbacks into calls.
 */
package com.zaltenex.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.activity.VideoPlayerActivity;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.google.gson.Gson;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.mycourse.MyCourseActivityV2;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.velrono.data.DataApiFactory;
import com.velrono.data.courseschedule.BaseApi;
import com.velrono.data.courseschedule.entity.CourseScheduleInfo;
import com.velrono.data.server.discover.IDiscoverApi;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.velrono.data.server.order.ProxySignDetailRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.integration.IntegrationGoodsDetailActivity;
import com.zaltenex.newclass.integration.IntegrationMallActivity;
import com.zaltenex.newclass.integration.IntegrationUsedDetailActivity;
import com.zaltenex.newclass.integration.MyIntegrationActivity;
import com.zaltenex.newclass.integration.MyIntegrationTaskActivity;
import com.zaltenex.newclass.mall.R;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.zaltenex.newclass.mall.goodsdetail.AddChatRecommendActivity;
import com.zaltenex.newclass.mall.goodsdetail.AllScheduleActivity;
import com.zaltenex.newclass.mall.goodsdetail.CourseScheduleDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.GoodsDetailScheduleListView;
import com.zaltenex.newclass.mall.liveinfo.GoodsLiveDetailActivity;
import com.zaltenex.newclass.mall.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.mall.liveinfo.livedetail.follow.AuthorFollowActionPresenter;
import com.zaltenex.newclass.mall.liveinfo.livedetail.follow.FollowActionContract;
import com.zaltenex.newclass.mall.goodsdetail.widget.TeacherConsultDialog;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.coupon.CouponTypeListActivity;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.activity.ProxySignProgressActivity;
import com.zaltenex.newclass.order.data.repository.OrderApiFactory;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.zaltenex.newclass.order.presenter.OrderDetailContract;
import com.zaltenex.newclass.order.presenter.OrderDetailPresenter;
import com.zaltenex.newclass.order.presenter.ProxySignContract;
import com.zaltenex.newclass.order.presenter.ProxySignPresenter;
import com.zaltenex.newclass.pay.data.entity.OrderDetail;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/**
 * The mall's jobs as the app opens them, signed in as learner1 against the server stand-in: points
 * tasks, live lessons and following a teacher, an order by its number and its proxy sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    /**
     * Static but replaced in every signIn, since each test starts its own server.
     */
    private static ApiServer server;
    /**
     * Callbacks from the hand-written presenter views append here. JUnit creates a new test
     * instance for each test, so the list starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity host;

    /**
     * Sets the named declared field to null through reflection. Pass null as o for a static field.
     * A wrong name throws NoSuchFieldException.
     */
    private static void drop(Class<?> c, Object o, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, null);
    }

    /** The API clients are made once, on first use: drop them so they are made against this test's server. */
    private static void dropClients() throws Exception {
        // sInstance is static, so there is no target object. The order and pay clients are
        // instance fields on singletons reached through getInstance().
        drop(DataApiFactory.class, null, "sInstance");
        drop(OrderApiFactory.class, OrderApiFactory.getInstance(), "orderApi");
        drop(PayApiFactory.class, PayApiFactory.getInstance(), "payApi");
    }

    @BeforeClass
    public static void accountService() {
        // Registers AccountServiceImpl with ServiceLoader as the IAccountService implementation
        // once, before any test, so account lookups made by the screens and by token() find it.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void resetRx() {
        // The scheduler hooks set in signIn are removed so that test classes run later get
        // RxJava's normal schedulers.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    /** Each test on a fresh server: what one test spends, the next still has. */
    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        // With immediate schedulers, IO work runs on the calling thread. A tap's request and the
        // screen's update are therefore already done when the tap returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // The plugin is reset first because RxAndroidPlugins accepts a schedulers hook only once
        // and throws on a second registration.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers keeps the main-thread scheduler it last built. Resetting it makes the
        // next use ask the newly registered hook.
        AndroidSchedulers.reset();
        // A bare Activity is the starting screen that the tests open mall screens from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() throws Exception {
        // The clients are dropped last, after the server stops, so the next test's first API call
        // builds them against its own server port.
        UserStore.getInstance().clearUser(host);
        server.stop();
        System.clearProperty("app.server");
        dropClients();
    }

    /**
     * The signed-in account's token, passed to direct API calls so they act as the same user the
     * screens use.
     */
    private static String token() {
        return ServiceFactory.getAccountService().getHqToken();
    }

    /**
     * Each call takes one queued intent from the caller, so calls must follow the order in which
     * screens were started from it.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * A TextView gives its text followed by "|", and a ViewGroup joins its children depth-first.
     * Other views give "". Hidden views are included, so a task row gives "注册登录|+10积分|领取|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /**
     * Casts without checking, so the id must belong to a TextView or a ClassCastException is
     * thrown.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The row of a list, laid out. */
    private static View row(RecyclerView list, int position) {
        // A fresh holder is created and bound for the position without attaching it to the list.
        // The row can be read even when the list has never been laid out, but the returned view is
        // not part of the list's hierarchy.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myPointsOpensTheTasksWhereADoneTasksPointsAreTaken() {
        // signing in (before the test) did the sign-in task
        MyIntegrationActivity.start(host, 0, 0, 0);
        MyIntegrationActivity points = TestServer.laidOut(opened(host, MyIntegrationActivity.class));
        TestServer.onScreen(TestServer.withText(points.findViewById(R.id.title_bar), "积分规则"));
        TestServer.tap(points.findViewById(R.id.integration_task_view));
        MyIntegrationTaskActivity tasks = TestServer.laidOut(opened(points, MyIntegrationTaskActivity.class));
        assertFalse(tasks.findViewById(R.id.status_view).isShown()); // no spinner left once the tasks are in
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        // Three tasks are listed. The first can be claimed, and the second still has to be done.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = TestServer.onScreen(list.getLayoutManager().findViewByPosition(0));
        assertEquals("注册登录|+10积分|领取|", texts(first));
        assertEquals("试卷测验|+5积分|去完成|", texts(TestServer.onScreen(list.getLayoutManager().findViewByPosition(1))));
        // Claiming the first task toasts its points. The list then shrinks from 3 to 2, and the
        // former second row moves to position 0.
        TestServer.tap(first.findViewById(R.id.task_action));
        assertEquals("注册登录成功 +10积分", ShadowToast.getTextOfLatestToast());
        // the taken task leaves the list
        TestServer.laidOut(tasks);
        assertEquals("试卷测验|+5积分|去完成|", texts(TestServer.onScreen(list.getLayoutManager().findViewByPosition(0))));
        assertEquals(2, list.getAdapter().getItemCount());
        // The server confirms the claim: a credit of 10 matches the +10 shown in the claimed row.
        assertEquals(10, DataApiFactory.getInstance().getIntegrationApi().getUserCredit(token()).toBlocking().first().data.credit);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePointsMallsTabsRedeemACouponAndTheHistoryShowsTheTotal() {
        // Points are earned through the API before the screens open, so the mall shows a balance
        // of 10, enough for one 10-point item.
        DataApiFactory.getInstance().getIntegrationApi().receiveTaskCredit(token(), 3).toBlocking().first();
        MyIntegrationActivity.start(host, 10, 0, 0);
        MyIntegrationActivity points = TestServer.laidOut(opened(host, MyIntegrationActivity.class));
        TestServer.tap(points.findViewById(R.id.all_award_view));
        IntegrationMallActivity mall = TestServer.laidOut(opened(points, IntegrationMallActivity.class));
        TestServer.onScreen(mall.findViewById(R.id.icon_back));
        assertEquals("10", ((TextView) TestServer.onScreen(mall.findViewById(R.id.my_remain_score_view))).getText().toString());
        // The tab layout's first child holds the tab views, so child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) mall.findViewById(R.id.tab_layout)).getChildAt(0);
        TestServer.tap(tabs.getChildAt(1));
        ViewPager pages = mall.findViewById(R.id.view_pager);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("经济法基础冲刺班\n10积分", ((TextView) TestServer.onScreen(shown(pages))).getText().toString());
        TestServer.tap(tabs.getChildAt(0));
        View coupon = shown(pages);
        assertEquals("新人立减券\n10积分", ((TextView) coupon).getText().toString());
        // Tapping the coupon opens a confirm dialog, and its right button confirms. The balance
        // then goes from 10 to 10 − 10 = 0.
        TestServer.tap(coupon);
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_right_button));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) mall.findViewById(R.id.my_remain_score_view)).getText().toString());

        // The back icon finishes the mall, and the test returns to the points screen that opened
        // it.
        TestServer.tap(mall.findViewById(R.id.icon_back));
        assertTrue(mall.isFinishing());
        TestServer.tap(points.findViewById(R.id.points_detail_view));
        IntegrationUsedDetailActivity history = TestServer.laidOut(opened(points, IntegrationUsedDetailActivity.class));
        TestServer.laidOut(history);
        // the points screen heard of the exchange: the history's total is what is left
        assertEquals("0", ((TextView) TestServer.onScreen(history.findViewById(R.id.text_total_score))).getText().toString());
        RecyclerView rows = ((PullLoadMoreRecyclerView) history.findViewById(R.id.recycler_view)).getRecyclerView();
        // Two history rows are expected, and the first must mention the coupon exchange.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(TestServer.onScreen(rows.getLayoutManager().findViewByPosition(0))), texts(rows.getLayoutManager().findViewByPosition(0)).contains("兑换新人立减券"));
    }

    /** The first row of the view pager's current page (a list), once the pager has scrolled to it (frame by frame, as drawn). */
    private static View shown(ViewPager pages) {
        // Frames are run first so that the pager's scroll toward the current item can finish
        // before layout.
        TestServer.frames((Activity) pages.getContext());
        TestServer.laidOut((Activity) pages.getContext());
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pages.getChildAt(i);
            // The current page is the child whose left edge equals currentItem × pager width. With
            // pages w wide, page 1 sits at left w. If no child matches, for example because the
            // scroll has not finished, an AssertionError is thrown.
            if (page.getLeft() == pages.getCurrentItem() * pages.getWidth()) return page.getLayoutManager().findViewByPosition(0);
        }
        throw new AssertionError("no current page");
    }

    @Test
    public void myCouponsListByTypeAndACodeIsExchangedOnce() {
        // The coupon screen is opened through its route path, in the same way other screens reach
        // it.
        new DefaultUriRequest(host, "/couponList").start();
        CouponTypeListActivity coupons = TestServer.laidOut(opened(host, CouponTypeListActivity.class));
        TextView status = coupons.findViewById(R.id.coupon_status_view);
        ListView list = coupons.findViewById(R.id.coupon_list_view);
        EditText code = coupons.findViewById(R.id.coupon_code_view);
        assertEquals("暂无优惠券", ((TextView) TestServer.onScreen(status)).getText().toString());
        TestServer.tap(code);
        // An unknown code is rejected with a toast, and the list stays empty.
        code.setText("NOSUCH");
        TestServer.tap(coupons.findViewById(R.id.coupon_exchange_view));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        code.setText("WELCOME50");
        TestServer.tap(coupons.findViewById(R.id.coupon_exchange_view));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // Adapter items are plain strings, so the item itself is the assertion message when the
        // prefix differs.
        assertTrue((String) list.getAdapter().getItem(0), ((String) list.getAdapter().getItem(0)).startsWith("¥50 满200减50 满200元可用 20"));
        TestServer.laidOut(coupons);
        TestServer.onScreen(list.getChildAt(0));
        // The code field still holds WELCOME50, so a second exchange is refused with 已领取过.
        TestServer.tap(coupons.findViewById(R.id.coupon_exchange_view));
        assertEquals("已领取过", ShadowToast.getTextOfLatestToast());
        // The used tab has no coupons, so the empty status view shows again.
        TestServer.tap(coupons.findViewById(R.id.coupon_type_used));
        assertEquals(0, list.getAdapter().getCount());
        TestServer.laidOut(coupons);
        TestServer.onScreen(status);
    }

    @Test
    public void aDiscountCouponsOfferReadsTheSameWhereTheLocaleWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma, as in 8,5. The expected 8.5折 from a value
        // of 0.85 shows that the offer text does not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            UserCouponBean coupon = new Gson().fromJson("{\"couponType\":0,\"couponRuleCondition\":{\"value\":0.85}}", UserCouponBean.class);
            assertEquals("8.5折", coupon.getOfferDesc());
        } finally {
            // The default locale is restored in finally, so later tests keep it even when the
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPaidOrdersRowAsksForItsReceiptAndOpensItAndItsDetailItsProxySignUp() {
        // Two orders for goods 3001 are created. The first stays unpaid, and the second is paid at
        // once through TestServer.pay.
        long unpaid = PayApiFactory.getInstance().getPayApi().createOrder(token(), "3001", 0).toBlocking().first().data.id;
        TestServer.pay(server, token(), PayApiFactory.getInstance().getPayApi().createOrder(token(), "3001", 0).toBlocking().first().data.id);
        OrderGroupListActivity.start(host, 0);
        // The controller is kept so the list screen can later be paused, stopped, restarted and
        // resumed.
        ActivityController<OrderGroupListActivity> screen = Robolectric.buildActivity(OrderGroupListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        OrderGroupListActivity orders = TestServer.laidOut(screen.get());
        // the pull-to-refresh spinner shrinks away once the list is in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestServer.laidOut(orders);
        RecyclerView list = ((PullLoadMoreRecyclerView) orders.findViewById(R.id.order_group_list_pull_recycler_view)).getRecyclerView();
        // both orders at once on the screen
        View row = TestServer.onScreen(list.findViewHolderForAdapterPosition(0).itemView);
        View unpaidRow = TestServer.onScreen(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(View.GONE, unpaidRow.findViewById(R.id.order_item_receipt).getVisibility());
        // The server also refuses a receipt for the unpaid order, which matches the hidden button.
        assertEquals("no such paid order", OrderApiFactory.getInstance().getOrderApi().applyInvoice(token(), unpaid, 299, 1).toBlocking().first().getMessage());
        assertEquals("初级会计实务精讲班|¥299.00|去支付|申请收据|", texts(row));
        TestServer.tap(row.findViewById(R.id.order_item_receipt));
        MakeReceiptActivity receipt = TestServer.laidOut(opened(orders, MakeReceiptActivity.class));
        assertEquals("订单金额：¥299.00　实付款：¥299.00　学习卡抵扣：¥0.00|可开收据金额：¥299.00|提交申请|", texts(receipt.findViewById(android.R.id.content)));
        TestServer.onScreen(receipt.findViewById(R.id.receipt_text));
        TestServer.tap(receipt.findViewById(R.id.receipt_submit));
        assertTrue(receipt.isFinishing());
        // After a stop and restart the list is read again. The holder at position 0 is fetched
        // anew and now shows 发票已申请.
        screen.pause().stop().restart().resume();
        TestServer.laidOut(orders);
        row = TestServer.onScreen(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("初级会计实务精讲班|¥299.00|去支付|发票已申请|", texts(row));
        TestServer.tap(row.findViewById(R.id.order_item_receipt));
        ReceiptDetailActivity issued = TestServer.laidOut(opened(orders, ReceiptDetailActivity.class));
        assertEquals("收据审核中", ((TextView) TestServer.onScreen(issued.findViewById(R.id.receipt_text))).getText().toString());

        // Tapping the paid row itself, not its button, opens the order's detail screen.
        TestServer.tap(row);
        OrderDetailActivity detail = TestServer.laidOut(opened(orders, OrderDetailActivity.class));
        assertEquals("已支付", ((TextView) detail.findViewById(R.id.order_detail_state)).getText().toString());
        TextView proxySign = detail.findViewById(R.id.order_detail_proxy_sign);
        assertEquals("代报名：代报名处理中", proxySign.getText().toString());
        TestServer.tap(proxySign);
        ProxySignProgressActivity progress = TestServer.laidOut(opened(detail, ProxySignProgressActivity.class));
        // the steps, readable, the first with its time, each with its mark
        TestServer.onScreen(progress.findViewById(R.id.iv_submit));
        TestServer.onScreen(progress.findViewById(R.id.iv_complete));
        // The first step's time must read as yyyy-MM-dd HH:mm.
        assertTrue(((TextView) TestServer.onScreen(progress.findViewById(R.id.tv_time1))).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("提交资料|代报名处理中|资料审核|报名完成", String.join("|",
                ((TextView) TestServer.onScreen(progress.findViewById(R.id.tv_submit))).getText(),
                ((TextView) TestServer.onScreen(progress.findViewById(R.id.tv_submit_tips))).getText(),
                ((TextView) TestServer.onScreen(progress.findViewById(R.id.tv_audit))).getText(),
                ((TextView) TestServer.onScreen(progress.findViewById(R.id.tv_complete))).getText()));
        // a load that fails offers a retry, whose answer shows the steps again
        progress.onGetProxySignFailed(new Exception("offline"));
        TestServer.tap(TestServer.laidOut(progress).findViewById(R.id.status_view));
        TestServer.onScreen(TestServer.laidOut(progress).findViewById(R.id.tv_submit));
        // an order's detail that fails to load offers no 去支付 / 取消订单
        server.stop();
        TestServer.tap(row);
        OrderDetailActivity failed = TestServer.laidOut(opened(orders, OrderDetailActivity.class));
        assertFalse(failed.findViewById(R.id.order_detail_pay).isShown() || failed.findViewById(R.id.order_detail_cancel).isShown());
    }

    /**
     * Reads live 7001's first teacher's follow flag straight from the server, independently of
     * what the screen shows.
     */
    private boolean followed() {
        return DataApiFactory.getInstance().getOtherjApi().getLiveDetail(token(), 7001).toBlocking().first()
                .data.teacherList.get(0).author.isAttendAuthor;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aLiveLessonsTeacherIsFollowedAndUnfollowed() {
        LiveAuditoriumGroupListActivity.start(host);
        LiveAuditoriumGroupListActivity lives = opened(host, LiveAuditoriumGroupListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // all lives, then one page for each exam that has lives
        ViewPager pages = lives.findViewById(R.id.view_pager);
        // Three pages: one for all lives and one for each of two exams that have lives. Page 2's
        // title is checked.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("中级会计职称", pages.getAdapter().getPageTitle(2));
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        TestServer.laidOut(lives);
        // After layout, child 0 is the first row shown in the list.
        View first = list.getChildAt(0);
        assertEquals("初级会计实务：资产要点直播", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        TestServer.tap(first);
        GoodsLiveDetailActivity detail = TestServer.laidOut(opened(lives, GoodsLiveDetailActivity.class));
        assertEquals("初级会计实务：资产要点直播|王老师  |  会计讲师|直播 · 初级会计职称|",
                texts(detail.findViewById(R.id.non_summit_view)));
        TextView follow = detail.findViewById(R.id.tv_follow);
        assertEquals("+  关注", follow.getText().toString());
        // Each tap toggles the label, and the server's flag for live 7001 follows the label.
        TestServer.tap(follow);
        assertEquals("已关注", follow.getText().toString());
        assertTrue(followed());
        TestServer.tap(follow);
        assertEquals("+  关注", follow.getText().toString());
        assertFalse(followed());
    }

    @Test
    public void anExamsLiveListHasOnlyItsLivesAndAnUnknownTeacherIsNotFollowed() {
        // Opening with exam "12" leaves two pages, and that exam's list holds a single live.
        LiveAuditoriumGroupListActivity.start(host, "12");
        LiveAuditoriumGroupListActivity lives = opened(host, LiveAuditoriumGroupListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) lives.findViewById(R.id.view_pager)).getAdapter().getCount());
        RecyclerView list = lives.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // row() is used because this list has not been laid out in this test.
        assertEquals("中级财务管理：公开课", ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString());

        // The presenter is given an API built directly against this test's server port.
        AuthorFollowActionPresenter<FollowActionContract.View> follow = new AuthorFollowActionPresenter<>(
                BaseApi.createApi("http://127.0.0.1:" + server.port() + "/", IDiscoverApi.class));
        follow.onAttach(new FollowActionContract.View() {
            public boolean isActive() { return true; }
            public void onFollowSuccess(long id) { calls.add("followed " + id); }
            public void onFollowError(Throwable e) { calls.add(e.getMessage()); }
            public void onUnfollowSuccess(long id) { calls.add("unfollowed " + id); }
            public void onUnfollowError(Throwable e) { calls.add(e.getMessage()); }
        });
        // With immediate schedulers each call reports before the next one starts. Following
        // unknown author 9999 fails with no such author, and unfollowing 8001, which this user
        // does not follow, fails with 未关注.
        follow.followAuthor(token(), 9999);
        follow.unFollowAuthor(token(), 8001);
        assertEquals(List.of("no such author", "未关注"), calls);
    }

    @Test
    public void anOrderByItsNumberLosesAGoodsThenIsCancelledAndItsProxySignUpFollowsItsState() {
        // One order is created for goods 3001 and 3002 together.
        CreateOrderRes.CreateOrderDataBean order = PayApiFactory.getInstance().getPayApi()
                .createOrder(token(), "3001,3002", 0).toBlocking().first().data;
        OrderDetailPresenter detail = new OrderDetailPresenter();
        detail.onAttach(new OrderDetailContract.View() {
            public boolean isActive() { return true; }
            public void onGetHotProblemsSuccess(List<HotProblemListRes.DataBean.HotProblemVo> l) { calls.add(l.get(0).getTitle()); }
            public void onGetHotProblemsFailure(Throwable e) { calls.add(e.getMessage()); }
            public void onCancelOrderSuccess() { calls.add("cancelled"); }
            public void onCancelOrderFailure(Throwable e) { calls.add(e.getMessage()); }
            public void onCancelOrderGoodsSuccess() { calls.add("goods cancelled"); }
            public void onCancelOrderGoodsFailure(Throwable e) { calls.add(e.getMessage()); }
            public void onGetOrderDetailSuccess(OrderDetail d) { calls.add(d.buyOrderDetailList.size() + " goods " + d.money + " state " + d.state); }
            public void onGetOrderDetailFailure(Throwable e) { calls.add(e.getMessage()); }
        });
        ProxySignPresenter proxy = new ProxySignPresenter(new ProxySignContract.View() {
            public boolean isActive() { return true; }
            public void setPresenter(ProxySignContract.Presenter p) { }
            public void showError(Throwable e) { calls.add(e.getMessage()); }
            public void showLoading() { }
            public void hideLoading() { }
            public void showProxySignDetail(ProxySignDetailRes.ProxySignDetailBean b) { calls.add(b.getSignStateTips()); }
        });
        // Expected calls in order: the order with 1001 has 2 goods, money 299.0 and state 0. The
        // same code with 1002 is no such order. Removing 3001 succeeds and leaves 1 goods with
        // money 0.0. Proxy sign-up on the unpaid order answers its tip. The first cancel succeeds,
        // and the second is refused. Proxy sign-up after cancelling finds no order. The first hot
        // problem's title comes last.
        detail.loadOrderDetail(order.buyOrderCode, 1001);
        detail.loadOrderDetail(order.buyOrderCode, 1002);
        detail.cancelOrderGoods(order.buyOrderCode, order.id, 3001);
        detail.loadOrderDetail(order.buyOrderCode, 1001);
        proxy.getProxySignDetail("1001", order.id, 1);
        detail.cancelOrder(order.buyOrderCode, order.id);
        detail.cancelOrder(order.buyOrderCode, order.id);
        proxy.getProxySignDetail("1001", order.id, 1);
        detail.loadHotProblems(1);
        assertEquals(List.of("2 goods 299.0 state 0", "no such order", "goods cancelled", "1 goods 0.0 state 0",
                "订单未支付，支付后开始代报名", "cancelled", "only an unpaid order can be cancelled", "no such order", "如何申请退款？"), calls);
    }

    /** The video the player's view was given, once the lesson's detail is back. */
    private static String playing(VideoPlayerActivity player) throws Exception {
        // The player's VideoView stores its source in a private uri field, which is read by
        // reflection.
        Field uri = VideoView.class.getDeclaredField("uri");
        uri.setAccessible(true);
        VideoView view = player.findViewById(R.id.vv_videoview);
        // Polls at most 400 rounds of 50 ms of real time, about 20 seconds. If uri is never set,
        // String.valueOf gives "null".
        for (int i = 0; i < 400 && uri.get(view) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return String.valueOf(uri.get(view));
    }

    /** Scrolls the page as a finger would until v stands in the window, then lays it out. */
    private static View scrolledTo(Activity page, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The scrolling container is the schedule view's grandparent. The page must keep that
        // nesting for this lookup to work.
        View scroll = (View) page.findViewById(R.id.goods_detail_schedule).getParent().getParent();
        // Scrolls by the view's window y minus half the container height, which brings the view to
        // the middle. A view at y 900 in a 640-high container scrolls by 580 and lands at 320.
        scroll.scrollBy(0, at[1] - scroll.getHeight() / 2);
        TestServer.laidOut(page);
        return v;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCoursesScheduleOpensAProductsLessonsAndTheWholeSchedule() throws Exception {
        GoodsDetailActivity.start(host, 3002, "频道页", "课程推荐");
        GoodsDetailActivity page = TestServer.laidOut(opened(host, GoodsDetailActivity.class));
        ViewGroup schedule = page.findViewById(R.id.goods_detail_schedule);
        // Thirteen children: twelve lessons and a 查看全部课表 row at index 12.
        assertEquals(13, schedule.getChildCount());
        assertEquals("经济法基础冲刺班 第1讲|", texts(schedule.getChildAt(0)));
        assertEquals("查看全部课表|", texts(schedule.getChildAt(12)));
        TestServer.tap(scrolledTo(page, schedule.getChildAt(0)));
        CourseScheduleDetailActivity course = TestServer.laidOut(opened(page, CourseScheduleDetailActivity.class));
        TestServer.laidOut(course);
        assertEquals("经济法基础冲刺班 第1讲", ((TextView) TestServer.onScreen(course.findViewById(R.id.schedule_detail_course_name))).getText().toString());
        RecyclerView lessons = course.findViewById(R.id.schedule_detail_recycler_view);
        assertEquals(2, lessons.getAdapter().getItemCount());
        // a lesson's trial: the player fetches the lesson it is named and plays its video
        TestServer.tap(lessons.getLayoutManager().findViewByPosition(1));
        assertEquals(VideoPlayerActivity.class.getName(), shadowOf(course).peekNextStartedActivity().getComponent().getClassName());
        VideoPlayerActivity player = opened(course, VideoPlayerActivity.class);
        assertEquals("第2节", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://video-cdn.example/trial/3002012.m3u8", playing(player));
        // the video fills the screen; a tap on it brings up the controller, whose play button stands on the screen
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        View video = player.findViewById(R.id.vv_videoview), play = player.findViewById(R.id.iv_play), window = player.getWindow().getDecorView();
        int[] at = new int[2];
        play.getLocationOnScreen(at);
        // The video must fill the decor view. The play button must be shown, have a size and lie
        // within the window's height.
        assertTrue(video.isShown() && video.getWidth() == window.getWidth() && video.getHeight() == window.getHeight() && play.isShown()
                && play.getWidth() > 0 && play.getHeight() > 0 && at[1] > 0 && at[1] + play.getHeight() <= window.getHeight());
        TestServer.tap(scrolledTo(page, schedule.getChildAt(12)));
        AllScheduleActivity all = opened(page, AllScheduleActivity.class);
        // The all-schedule screen's content holds the rows two levels down: exactly the 12
        // lessons, without the footer row.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) all.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(12, rows.getChildCount());
        assertEquals("经济法基础冲刺班 第12讲|", texts(rows.getChildAt(11)));

        // a course with reviews shows them under its schedule
        GoodsDetailActivity.start(host, 3001, "频道页", "课程推荐");
        GoodsDetailActivity reviewed = TestServer.laidOut(opened(host, GoodsDetailActivity.class));
        RecyclerView evaluations = reviewed.findViewById(R.id.goods_detail_evaluations);
        assertEquals(2, evaluations.getAdapter().getItemCount());
        // The second review is scrolled to the middle of the page, and then both reviews must be
        // on screen.
        TestServer.onScreen(scrolledTo(reviewed, evaluations.getChildAt(1)));
        TestServer.onScreen(evaluations.getChildAt(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aScheduleThatFailsToLoadSaysSoInTheListsPlace() throws Exception {
        // 999999 names a course that the server has no schedule for, so the load fails.
        CourseScheduleDetailActivity.launch(host, 11, "初级会计", "无此课程", 999999, 0);
        CourseScheduleDetailActivity course = opened(host, CourseScheduleDetailActivity.class);
        View failed = course.findViewById(R.id.schedule_loading_status_layout);
        // Waits until the status layout is shown, since the failure is reported after the screen
        // has been set up.
        TestServer.await(failed::isShown);
        assertEquals("加载失败，点击重试|", texts(TestServer.onScreen(TestServer.laidOut(failed))));
        assertEquals(course.findViewById(R.id.schedule_detail_recycler_view).getTop(), failed.getTop()); // over the empty list, not below it
    }

    @Test
    public void aSchedulesGroupRowShowsTheGroupsName() {
        // A stage group marked isGroup 0 still shows its name as a row. The result is three rows:
        // group, stage, and its lesson numbered "1. ".
        CourseScheduleInfo info = new Gson().fromJson("{\"categoryId\":11,\"stageGroups\":[{\"isGroup\":0,\"name\":\"基础阶段\","
                + "\"stages\":[{\"name\":\"教材精讲\",\"lessons\":[{\"name\":\"总论\"}]}]}]}", CourseScheduleInfo.class);
        GoodsDetailScheduleListView list = new GoodsDetailScheduleListView(host);
        list.setData(GoodsDetailScheduleListView.buildScheduleNodes(info));
        assertEquals("基础阶段|教材精讲|1. 总论|", texts(row(list, 0)) + texts(row(list, 1)) + texts(row(list, 2)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pointsBuyACourseOnceWithinItsLimit() {
        // Points are earned first, so the balance of 10 covers the course's price of 10.
        DataApiFactory.getInstance().getIntegrationApi().receiveTaskCredit(token(), 3).toBlocking().first();
        IntegrationGoodsDetailActivity.start(host, 6002);
        IntegrationGoodsDetailActivity detail = TestServer.laidOut(opened(host, IntegrationGoodsDetailActivity.class));
        assertEquals("经济法基础冲刺班", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("10", ((TextView) detail.findViewById(R.id.goods_integration_value_view)).getText().toString());
        assertEquals("10", ((TextView) detail.findViewById(R.id.my_remain_score_view)).getText().toString());
        // The exchange needs confirming in the dialog. Success starts EnrollSuccessActivity and
        // leaves a balance of 0.
        TestServer.tap(detail.findViewById(R.id.goods_integration_exchange_view));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_right_button));
        assertEquals(EnrollSuccessActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", ((TextView) detail.findViewById(R.id.my_remain_score_view)).getText().toString());
        // A second exchange is refused because the course's exchange limit has been reached.
        TestServer.tap(detail.findViewById(R.id.goods_integration_exchange_view));
        assertEquals("兑换次数已达上限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCoursePageShowsWhatItSellsTakesItsCouponAddsTheTeacherConsultsAndGoesToTheCart() {
        GoodsDetailActivity.start(host, 3001, "选课页", "推荐课程");
        GoodsDetailActivity page = opened(host, GoodsDetailActivity.class);
        // Prints the page's text to standard output, so a failing assertion below can be compared
        // against what was actually shown.
        System.out.println("course page: " + texts(page.findViewById(android.R.id.content)));
        assertEquals(List.of("初级会计实务精讲班", "1/2", "¥299.00", "¥399.00", "教材精讲与章节习题。", "授课老师：王老师　加老师微信", "学员评价（2）", "立即购买"),
                List.of(text(page, R.id.goods_detail_name), text(page, R.id.page_index), text(page, R.id.goods_detail_price),
                        text(page, R.id.goods_detail_origin_price), text(page, R.id.goods_detail_intro), text(page, R.id.goods_detail_teacher),
                        text(page, R.id.goods_detail_evaluate_title), text(page, R.id.goods_detail_buy)));
        assertTrue(texts(page.findViewById(R.id.goods_detail_info)).endsWith("可领优惠券 1 张|"));
        assertTrue(texts(row(page.findViewById(R.id.goods_detail_evaluations), 0)).contains("讲得很细，习题也有针对性。|老师回复：感谢支持，继续加油！|"));

        // the course's coupon, taken once
        ViewGroup coupons = page.findViewById(R.id.goods_detail_coupons);
        assertEquals("满减   新人立减", ((TextView) coupons.getChildAt(0).findViewById(R.id.item_coupon_name_view)).getText().toString());
        // performClick is used instead of a tap because this page is never laid out in this test.
        coupons.getChildAt(0).findViewById(R.id.text_take_coupon).performClick();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, coupons.getChildAt(0).findViewById(R.id.text_take_coupon).getVisibility());
        // Taking the course's coupon counts as holding WELCOME50, so exchanging that code
        // afterwards is refused with 已领取过.
        assertEquals("已领取过", DataApiFactory.getInstance().getCouponApi().exchangeCouponByCode(token(), "WELCOME50").toBlocking().first().getMessage());

        page.findViewById(R.id.goods_detail_teacher).performClick();
        // The cast checks that the teacher entry opens a TeacherConsultDialog. Its consult button
        // closes it.
        TeacherConsultDialog teacher = (TeacherConsultDialog) ShadowDialog.getLatestDialog();
        assertEquals("王老师|扫码添加老师，领取课程资料|", texts(teacher.findViewById(R.id.text_teacher_name)) + texts(teacher.findViewById(R.id.text_tips)));
        teacher.findViewById(R.id.text_consult).performClick();
        assertFalse(teacher.isShowing());

        // Consulting opens the chat screen titled 课程咨询, whose first message is a card for this
        // course.
        page.findViewById(R.id.goods_detail_consult).performClick();
        ServiceMessageActivity chat = opened(page, ServiceMessageActivity.class);
        assertEquals("课程咨询", text(chat, com.qiyukf.unicorn.R.id.ysf_title_bar_title));
        ListView messages = chat.findViewById(com.qiyukf.unicorn.R.id.ysf_message_list_view);
        assertEquals("初级会计实务精讲班", ((TextView) messages.getAdapter().getView(0, null, messages)
                .findViewById(com.qiyukf.unicorn.R.id.ysf_product_title)).getText().toString());

        page.findViewById(R.id.goods_detail_buy).performClick();
        // The buy button passes the goods id as a String extra, unlike the int extra the live room
        // uses.
        assertEquals("3001", shadowOf(page).getNextStartedActivity().getStringExtra("extra_goods_id"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFreeCourseIsEnrolledFromItsPageNotPutInTheCart() {
        GoodsDetailActivity.start(host, 3002, "选课页", "推荐课程");
        GoodsDetailActivity page = TestServer.laidOut(opened(host, GoodsDetailActivity.class));
        // A free course shows 免费 as its price and 免费报名 on its buy button, and has no reviews. Its
        // coupon list is gone.
        assertEquals("免费|免费报名|暂无评价", text(page, R.id.goods_detail_price) + "|" + text(page, R.id.goods_detail_buy) + "|" + text(page, R.id.goods_detail_evaluate_title));
        assertEquals(View.GONE, page.findViewById(R.id.goods_detail_coupons).getVisibility());
        TestServer.tap(page.findViewById(R.id.goods_detail_buy));
        EnrollSuccessActivity enrolled = TestServer.laidOut(opened(page, EnrollSuccessActivity.class));
        assertEquals("报名成功，快去学习吧", ((TextView) TestServer.onScreen(enrolled.findViewById(R.id.tv_success_message))).getText().toString());
        // The server's order list queried with type 2 now starts with this course, so the
        // enrollment was recorded.
        assertEquals("经济法基础冲刺班", DataApiFactory.getInstance().getServerApi().getUserOrderBeanListByType(2, 0, 10, token()).toBlocking().first().data.get(0).name);
        // The cart refuses a free course with a message.
        assertEquals("免费课程请直接报名", DataApiFactory.getInstance().getServerApi().addToCart("3002", "3002", 0, 0, 0, 0, 0).toBlocking().first().getMessage());
        // 开始学习: the main screen, which opens my courses
        TestServer.tap(enrolled.findViewById(R.id.start_to_learn_view));
        // 开始学习 finishes the success screen and starts HomeActivity. Once set up, HomeActivity
        // starts MyCourseActivityV2.
        assertTrue(enrolled.isFinishing());
        Intent home = shadowOf(enrolled).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MyCourseActivityV2.class.getName(), shadowOf(Robolectric.buildActivity(HomeActivity.class, home).setup().get())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addTheTeacherShowsTheBannersTeacher() {
        // The route takes the banner id 6001 as a long extra, and the screen shows that banner's
        // teacher.
        new DefaultUriRequest(host, "/addChatRecommendAct").putExtra("extra_bannerId", 6001L).start();
        AddChatRecommendActivity add = opened(host, AddChatRecommendActivity.class);
        assertEquals("初级会计精讲班|添加老师微信，领取备考资料|王老师|添加老师微信|",
                text(add, R.id.tv_title) + "|" + texts(add.findViewById(R.id.constraint_layout_data)));
        TestServer.onScreen(add.findViewById(R.id.tv_consult));
        TestServer.tap(add.findViewById(R.id.iv_back));
        assertTrue(add.isFinishing());
    }
}
