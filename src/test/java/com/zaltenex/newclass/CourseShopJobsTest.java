/*
 * Runs the course shop's presenters and screens against the ApiServer from TestServer.start, with
 * RxJava's IO scheduler and RxAndroid's main-thread scheduler both replaced by
 * Schedulers.immediate, so every request and callback finishes inside the calling statement.
 * Before each test learner1 is signed in, and after each the user store is cleared; after the
 * class the server is stopped and all scheduler hooks are reset. Presenter views are anonymous
 * classes that append what they receive to calls, and each test compares that list to the exact
 * expected sequence.
 */
package com.zaltenex.newclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.velrono.data.DataApiFactory;
import com.velrono.data.server.entity.FreeGoodsOrderBean;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.IntegrationTask;
import com.zaltenex.newclass.integration.entity.IntegrationHeaderModel;
import com.zaltenex.newclass.integration.presenter.IntegrationTaskContract;
import com.zaltenex.newclass.integration.presenter.IntegrationTaskPresenter;
import com.zaltenex.newclass.integration.presenter.IntegrationUsedDetailPresenter;
import com.zaltenex.newclass.integration.presenter.MyIntegrationContract;
import com.zaltenex.newclass.integration.presenter.MyIntegrationPresenter;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.presenter.GoodsDetailPresenter;
import com.zaltenex.newclass.mall.goodsdetail.presenter.IGoodsDetailView;
import com.velrono.data.server.entity.OrderDetail;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.activity.OrderDetailContract;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.activity.OrderDetailPresenter;
import com.zaltenex.newclass.order.list.IOrderGroupTypeFrgPresenter;
import com.zaltenex.newclass.order.list.OrderGroupTypeFrgPresenter;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;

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

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import server.ApiServer;
import server.TestServer;

/**
 * The course shop's jobs as the app joins them, signed in as learner1 against the server stand-in:
 * a course's detail and schedule, enrolling, confirming an order, the order list, paying and points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseShopJobsTest {
    private static ApiServer server;
    /**
     * An instance field, so JUnit's new instance per test starts each test with an empty list;
     * views and buy append to it in call order.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // The app's account service (another test may have put its own in the shared registry).
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @org.junit.After
    public void signOut() {
        // Clearing the stored user keeps one test's sign-in from carrying into the next, which
        // signs in again in signIn.
        com.lorlanex.android.account.util.UserStore.getInstance().clearUser(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Resetting the hooks after stopping gives later test classes RxJava's and RxAndroid's
        // default schedulers back.
        server.stop();
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
    }

    @Before
    public void signIn() {
        TestServer.use(server);
        // Work scheduled on Schedulers.io now runs at once on the caller's thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // RxAndroidPlugins refuses a second registered hook, so it is reset before registering.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        // AndroidSchedulers caches its main-thread scheduler, so it is reset for mainThread to
        // pick up the new hook.
        AndroidSchedulers.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(activity, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    private static String token() {
        // Read from the account service on each call, so it always belongs to the user signed in
        // for the current test.
        return ServiceFactory.getAccountService().getHqToken();
    }

    /** The order list's first page of one tab (0 all, 1 unpaid, 2 paid). */
    private List<UserOrderBean> orders(int type) {
        // Only the refresh callback collects rows; the failure-with-code callback throws an
        // AssertionError, and every other callback is ignored.
        List<UserOrderBean> shown = new ArrayList<>();
        OrderGroupTypeFrgPresenter presenter = new OrderGroupTypeFrgPresenter(new IOrderGroupTypeFrgPresenter.IOrderGroupTypeFrgView() {
            public void startRefreshLoadingData() { }
            public void dismissRefreshLoadingData() { }
            public void onRefreshOrderGroupSuccess(List<UserOrderBean> o) { shown.addAll(o); }
            public void onGetOrderGroupSuccess(List<UserOrderBean> o) { }
            public void onNoMoreOrderGroupDataWithOutRefresh(boolean toast) { }
            public void onNoOrderGroupData() { }
            public void onNoMoreOrderGroupData() { }
            public void onLoadMoreDataFailure() { }
            public void onLoadOrderGroupFailureWithCode(String msg) { throw new AssertionError(msg); }
            public CompositeSubscription getCompositeSubscription() { return new CompositeSubscription(); }
        });
        presenter.setOrderGroupType(type);
        // true takes the refresh path, so rows arrive through onRefreshOrderGroupSuccess and, with
        // immediate schedulers, are in shown when this returns.
        presenter.getOrderGroupListByType(type, true);
        return shown;
    }

    /** Buys a course as the user does: its page, its order's confirm page; returns what opens the payment. */
    private Intent buy(int goodsId) {
        // Each step builds the next activity from the intent the previous one started, since
        // Robolectric does not launch started activities by itself.
        Activity page = TestServer.laidOut(Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("extra_goods_id", goodsId)).setup().get());
        TestServer.tap(page.findViewById(R.id.goods_detail_buy));
        Activity confirm = TestServer.laidOut(Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(page).getNextStartedActivity()).setup().get());
        // Records the confirm page's goods text, which the tests expect as the course name
        // followed by its price.
        calls.add(((TextView) confirm.findViewById(R.id.order_confirm_goods)).getText().toString());
        TestServer.tap(confirm.findViewById(R.id.order_confirm_submit));
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        return pay;
    }

    @Test
    public void onlyAnUnpaidOrderIsCancelledAndTheTabsFollowItsState() {
        // Counting the unpaid tab first keeps the test independent of orders that other tests
        // created on the same server.
        int unpaid = orders(UserOrderBean.ORDER_GROUP_UNPAY).size();
        long id = buy(3001).getLongExtra("extra_order_id", 0);
        OrderDetailPresenter detail = new OrderDetailPresenter(DataApiFactory.getInstance().getServerApi(), new OrderDetailContract.View() {
            public void setPresenter(OrderDetailContract.Presenter p) { }
            public boolean isActive() { return true; }
            public void onShowProgressDialog() { }
            public void onDismissProgressDialog() { }
            public void onCancelOrderSuccess() { calls.add("cancelled"); }
            public void onCancelOrderFailure(Throwable e) { calls.add(e.getMessage()); }
            public void onChangeDeliveryAddressSuccess() { }
            public void onChangeDeliveryAddressFailure(Throwable e) { }
            // Detail results are recorded as name plus state message: once while unpaid and once
            // after the cancel.
            public void onGetOrderDetailSuccess(OrderDetail d) { calls.add(d.name + " " + d.stateMsg); }
            public void onGetOrderDetailFailure(Throwable e) { throw new AssertionError(e); }
        });
        assertEquals(unpaid + 1, orders(UserOrderBean.ORDER_GROUP_UNPAY).size());
        detail.getOrderDetail(token(), id);
        detail.cancelOrder(token(), id);
        // The order is already cancelled, so this second cancel fails; its message is recorded
        // rather than thrown.
        detail.cancelOrder(token(), id);
        detail.getOrderDetail(token(), id);
        assertEquals(List.of("初级会计实务精讲班 ¥299.00", "初级会计实务精讲班 待支付", "cancelled",
                "only an unpaid order can be cancelled", "初级会计实务精讲班 已取消"), calls);
        // After the cancel the unpaid tab is back to its count before the purchase, while tab 0
        // still lists the order first.
        assertEquals(unpaid, orders(UserOrderBean.ORDER_GROUP_UNPAY).size());
        assertEquals(id, orders(0).get(0).id);
    }

    @Test
    public void aCourseShowsItsScheduleAndOnlyAFreeOneEnrolsAtOnce() {
        IGoodsDetailView view = new IGoodsDetailView() {
            public void onGetGoodsInfoSuccess(GoodsDetailInfoModel m) {
                calls.add(m.goodsGroupDetail.name + " " + m.scheduleList.size() + " lessons, also " + m.recommendGoodsList.get(0).name);
            }
            public void onGetGoodsInfoFailed() { calls.add("failed"); }
            public void onAddToCartSuccess(String classId) { }
            public void onAddToCartSuccess(String classId, int couponId, long packageId) { }
            public void onAddToCartFailure(Throwable e) { }
            public void createFreeGoodsSuccess(FreeGoodsOrderBean order) { calls.add("enrolled"); }
            public void createFreeGoodsFailure(FreeGoodsOrderBeanRes res) { calls.add("refused " + res.getMessage()); }
            public CompositeSubscription getCompositeSubscription() { return new CompositeSubscription(); }
            public void showLoadingDialog() { }
            public void dismissLoadingDialog() { }
        };
        GoodsDetailPresenter presenter = new GoodsDetailPresenter(view);
        // With immediate schedulers each call completes before the next, so calls holds the detail
        // line, then the refusal for 3001, then the enrolment in 3002.
        presenter.getGoodGroupDetail(3001, true, 3001, 0, 0);
        presenter.createFreeOrder("3001", 0);
        presenter.createFreeOrder("3002", 0);
        assertEquals(List.of("初级会计实务精讲班 24 lessons, also 经济法基础冲刺班", "refused goods is not free", "enrolled"), calls);

        // The enrolment in 3002 produced the one paid order.
        List<UserOrderBean> paid = orders(UserOrderBean.ORDER_GROUP_PAYED);
        assertEquals(1, paid.size());
        assertEquals("经济法基础冲刺班", paid.get(0).name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aConfirmedOrderStaysUnpaidUntilTheServerSaysItIsPaid() {
        Intent intent = buy(3001);
        assertEquals(List.of("初级会计实务精讲班 ¥299.00"), calls);
        // The pay intent carries the order code and the price as a double.
        String code = intent.getStringExtra("extra_order_code");
        assertEquals(299.0, intent.getDoubleExtra("extra_pay_price", 0), 0);

        // the pay screen (its module set up as TikuApp does): the amount and the channels, one picked, then 支付
        OrderConfig.init(new OrderConfig.ModuleConfig.Builder(RuntimeEnvironment.getApplication()).build());
        PayActivity pay = TestServer.laidOut(Robolectric.buildActivity(PayActivity.class, intent).setup().get());
        assertEquals("¥299.00", ((TextView) TestServer.onScreen(pay.findViewById(R.id.tv_price))).getText().toString());
        assertFalse(pay.findViewById(R.id.tv_payed).isShown()); // nothing paid yet: no paid/unpaid breakdown
        assertTrue(((TextView) TestServer.onScreen(pay.findViewById(R.id.rb_wechat_pay))).getText().toString().startsWith("微信支付"));
        RadioButton alipay = pay.findViewById(R.id.rb_alipay);
        assertEquals("支付宝支付", alipay.getText().toString());
        TestServer.tap(alipay);
        assertTrue(alipay.isChecked());
        TestServer.tap(pay.findViewById(R.id.btn_pay));
        // the stand-in completes no payment: no pay address, and the order stays unpaid
        System.out.println("pay: " + ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast(ShadowToast.getTextOfLatestToast()) && !pay.isFinishing());
        // The order's state, read straight from the server API, is still 0 after the pay tap.
        assertEquals(0, DataApiFactory.getInstance().getServerApi().getOrderInfo(token(), code).toBlocking().first().data.orderInfo.state);
        // The newest unpaid order, first in the tab, is the one just bought.
        assertEquals(code, orders(UserOrderBean.ORDER_GROUP_UNPAY).get(0).buyOrderCode);
    }

    @Test
    public void aDoneTaskGivesItsPointsOnce() {
        List<IntegrationTask> tasks = new ArrayList<>();
        IntegrationTaskPresenter<IntegrationTaskContract.View> taskPresenter = new IntegrationTaskPresenter<>();
        taskPresenter.onAttach(new IntegrationTaskContract.View() {
            public boolean isActive() { return true; }
            // Each load replaces the list, so tasks holds only the latest answer.
            public void onTasksLoaded(int listType, List<IntegrationTask> data) { tasks.clear(); tasks.addAll(data); }
            public void onLoadFailed(Throwable e) { throw new AssertionError(e); }
            public void onSubmitTaskSuccess(IntegrationTask task) { calls.add("took " + task.credit); }
            public void onSubmitTaskFailed(Throwable e) { calls.add(e.getMessage()); }
            public void onError(Throwable e) { }
        });
        taskPresenter.getTaskList(token(), 1);
        // signing in did the first task; no paper was handed in for the second
        taskPresenter.submitTask(tasks.get(1));
        taskPresenter.submitTask(tasks.get(0));
        taskPresenter.submitTask(tasks.get(0));

        MyIntegrationPresenter<MyIntegrationContract.View> points = new MyIntegrationPresenter<>();
        points.onAttach(new MyIntegrationContract.View() {
            public boolean isActive() { return true; }
            public void onGetHeaderData(IntegrationHeaderModel m) { calls.add(m.getUserIntegration().credit + " points"); }
            public void onGetRecommendGoods(List<IntegrationGoods> goods) { calls.add(goods.get(0).credit + " for " + goods.get(0).name); }
            public void onGetRecommendGoodsError(Throwable e) { throw new AssertionError(e); }
            public void onError(Throwable e) { throw new AssertionError(e); }
        });
        // The header reports the 10 points and the first recommended good; the history refresh
        // then records its first entry, and onNoMoreData adds end because that one page is also
        // the last.
        points.getUserIntegration(token(), 0);
        points.getIntegrationData(token(), true);
        IntegrationUsedDetailPresenter history = new IntegrationUsedDetailPresenter(new CompositeSubscription());
        history.setOnRefreshViewEvent(new IntegrationUsedDetailPresenter.OnRefreshViewEvent() {
            public void onShowLoading() { }
            public void onHideLoading() { }
            public void onLoadMoreListData(List<IntegrationCoastInfo> list) { }
            public void onRefreshListData(List<IntegrationCoastInfo> list) { calls.add(list.get(0).remark + " " + list.get(0).credit); }
            public void onError(Throwable e) { throw new AssertionError(e); }
            public void onNoData() { }
            public void onNoMoreData() { calls.add("end"); }
        });
        history.refreshData();
        assertEquals(List.of("任务未完成", "took 10", "已领取", "10 points", "10 for 新人立减券", "注册登录 10", "end"), calls);
    }
}
