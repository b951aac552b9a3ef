package com.android.tiku.architect.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.TestServer;

/** The "activate the question bank" link (app://redirect/activeQBox, route /payWeb): the store's cart for the user's exam. */
@RunWith(RobolectricTestRunner.class)
public class PayWebJobTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theActivateLinkOpensTheCartOfTheUsersExam() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        AppRedirecter.redirect(host, "app://redirect/activeQBox", null, "我的", "激活", null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), next.getComponent().getClassName());
        PayWebActivity pay = Robolectric.buildActivity(PayWebActivity.class, next).setup().get();
        String url = shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://store.example/qbox/android/cart/index?zaltenex_token="
                + UserHelper.getUserPassport(host) + "&exam=qbox_11&_appid="));
        UserStore.getInstance().clearUser(host);
    }

    @Test
    public void signedOutTheLinkAsksToSignInFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppRedirecter.redirect(host, "app://redirect/activeQBox", null, "我的", "激活", null);
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
