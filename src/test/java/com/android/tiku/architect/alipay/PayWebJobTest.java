/*
 * Robolectric tests open the question-bank activation link into PayWebActivity against one local
 * test server, which is started once for the class and selected again before each case. Each case
 * signs a user in, or for the signed-out case goes through the sign-in screen first. It then
 * reaches the pay screen, either by tapping the Me tab's header or by calling AppRedirecter with
 * the activeQBox link. Robolectric shadows are used to inspect the screen's WebView: the cart URL
 * it loaded, how its web client handles a pay URL, its JavaScript bridge, and the message that
 * reports a payment result. Every case clears the stored user at its end, so the next case starts
 * signed out.
 */
package com.android.tiku.architect.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.zaltenex.newclass.pay.data.repository.PayApiFactory;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;
import server.TestServer;

/** The "activate the question bank" link (app://redirect/activeQBox, route /payWeb): the store's cart for the user's exam. */
@RunWith(RobolectricTestRunner.class)
public class PayWebJobTest {
    /**
     * Static because JUnit builds a new instance for each test method, while the server lives from
     * startServer to stopServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useServer() {
        // Selected before every case, not only once, so each case's requests reach this class's
        // server.
        TestServer.use(server);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void meActivateOpensTheCartOfTheUsersExam() throws Exception {
        FragmentActivity host = TestServer.signIn(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // the user's subject, not bought
        QuestionBox box = TestServer.chooseSubject(host);
        // Makes 501 the current question box and stores the chosen box, which the Me tab reads
        // when it builds the user description.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
        QuestionBoxStorage.getInstance().saveAll(List.of(box));
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView desc = mine.requireView().findViewById(R.id.tv_user_desc);
        // The description loads asynchronously; waiting for the activation prompt makes the tap
        // below act on that state rather than on an earlier one.
        TestServer.await(() -> desc.getText().toString().endsWith("点击激活~"));
        TestServer.laidOut(host);
        TestServer.onScreen(desc);
        // In this state the header row's tap must start PayWebActivity, which the next two lines
        // check through the host's next started intent.
        TestServer.tap(mine.requireView().findViewById(R.id.rlyt_click_to_login));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), next.getComponent().getClassName());
        // The pay screen is built from the captured intent, so the extras set by the Me tab reach
        // it.
        PayWebActivity pay = TestServer.laidOut(Robolectric.buildActivity(PayWebActivity.class, next).setup().get());
        WebView page = pay.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only a prefix is checked: the user's passport as zaltenex_token and exam=qbox_11 for the
        // chosen subject, with the _appid value left open.
        assertTrue(url, url.startsWith("http://store.example/qbox/android/cart/index?zaltenex_token="
                + UserHelper.getUserPassport(host) + "&exam=qbox_11&_appid="));
        // the page is shown (a WebView is 0x0 here), its title in the title bar
        assertTrue(page.isShown());
        // Robolectric's WebView loads no page, so the title can only arrive by calling the
        // registered chrome client directly; the activity must copy it into tv_middle_title.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "购物车");
        assertEquals("购物车", ((TextView) TestServer.onScreen(pay.findViewById(R.id.tv_middle_title))).getText().toString());
        TestServer.onScreen(pay.findViewById(R.id.title_back_view));
        UserStore.getInstance().clearUser(host);
    }

    @Test
    public void theCartsPayHandOverGetsPayDataFromTheServerAndTheOrderStaysUnpaid() throws Exception {
        Activity host = TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        String token = UserHelper.getUserPassport(host);
        PayApiFactory.PayApi orders = PayApiFactory.getInstance().getPayApi();
        // The order is created through the pay API before the cart opens; its buyOrderCode is what
        // both the pay URL and the pay-data request name.
        String code = orders.createOrder(token, "3001", 3001).toBlocking().first().data.buyOrderCode;
        AppRedirecter.redirect(host, "app://redirect/activeQBox", null, "我的", "激活", null);
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView page = pay.findViewById(R.id.webView);
        // The cart page hands the order to WeChat Pay: the server's pay data, then WeChat, which this device lacks.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://store.example/qbox/android/cart/pay?orderCode=" + code + "&chId=Weixin");
        // until only waits, so the assertEquals after it is what fails the case, showing the
        // actual toast, if the wait ran out.
        TestServer.until(() -> "没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        // Alipay's pay data for the order (Alipay's SDK, which asks Alipay's own hosts, is not run here).
        List<Object> got = new ArrayList<>();
        // Copied into a HashMap so the loader receives a mutable map rather than the immutable one
        // Map.of returns.
        Map<String, String> params = new HashMap<>(Map.of("token", token, "orderCode", code, "chId", "Zfb"));
        // The handler records whichever callback fires, a result or a DataFailType, so the
        // assertion below prints what actually came back.
        UserDataLoader.getInstance().requestPayData(pay, pay, new IBaseLoadHandler() {
            public void onDataBack(Object result) { got.add(result); }
            public void onDataFail(DataFailType type) { got.add(type); }
        }, params);
        TestServer.until(() -> !got.isEmpty());
        // The pay data, taken as text, must name this order's code as out_trade_no.
        assertTrue(String.valueOf(got), String.valueOf(got.get(0)).contains("\"out_trade_no\":\"" + code + "\""));
        // State 0 after the pay data was fetched: asking for the Zfb channel's pay data leaves the
        // order unpaid.
        assertEquals(0, orders.getOrderInfo(token, code).toBlocking().first().data.orderInfo.state);
        // Alipay answers that the payment failed (the user cancelled): the page's callback is called
        new BaseActivity.UIHandler(pay).sendMessage(Message.obtain(null, 1, "resultStatus={6001};memo={};result={}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The page learns of the result through a javascript: URL, which is the last URL loaded
        // into the WebView.
        assertEquals("javascript:Order.aliPayRes()", shadowOf(page).getLastLoadedUrl());
        UserStore.getInstance().clearUser(host);
    }

    /** The cart page hides and shows the back button through its bridge, which the page calls on the WebView's own thread. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCartPageHidesAndShowsTheBackButton() throws Exception {
        Activity host = TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        AppRedirecter.redirect(host, "app://redirect/activeQBox", null, "我的", "激活", null);
        PayWebActivity pay = TestServer.laidOut(Robolectric.buildActivity(PayWebActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        // The bridge is found under the name it was registered with, injectObject. Its type is
        // only known as Object, so methods are looked up by name, and setAccessible lets invoke
        // reach them even if the runtime class is not public.
        Object bridge = shadowOf((WebView) pay.findViewById(R.id.webView)).getJavascriptInterface("injectObject");
        View back = TestServer.onScreen(pay.findViewById(R.id.title_back_view));
        // The hide call runs first and the second call after it. The expected visibility follows
        // from whether the name starts with show, so the first call must hide the back view and
        // the second must show it.
        for (String call : new String[]{"hideBackButton", "showBackButto"}) {
            Method method = bridge.getClass().getMethod(call);
            method.setAccessible(true);
            // A one-slot array lets the thread's lambda hand back an exception, since captured
            // locals must be effectively final.
            Throwable[] thrown = new Throwable[1];
            // The bridge is invoked on its own thread, as the page would call it, and join waits
            // for it to end before the checks.
            Thread page = new Thread(() -> {
                try {
                    method.invoke(bridge);
                } catch (ReflectiveOperationException e) {
                    // invoke wraps what the bridge threw in an InvocationTargetException, so the
                    // cause is kept and a failure names the real error.
                    thrown[0] = e.getCause() == null ? e : e.getCause();
                }
            });
            page.start();
            page.join();
            assertNull(thrown[0]);
            // Anything the bridge posted to the main thread runs only once the main looper is
            // idled, so visibility is checked after this.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(call.startsWith("show"), back.isShown());
        }
        TestServer.onScreen(back);
        UserStore.getInstance().clearUser(host);
    }

    @Test
    public void signedOutTheLinkAsksToSignInFirstThenOpensTheCart() {
        // No user is signed in here, so the link must start SmsLoginActivity rather than the cart.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRedirecter.redirect(host, "app://redirect/activeQBox", null, "我的", "激活", null);
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Handling a real sign-in result for learner1 on the same host must carry the link on: the
        // next started activity is PayWebActivity.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        assertEquals(PayWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        UserStore.getInstance().clearUser(host);
    }
}
