/*
 * Runs the WeChat sign-in path under the app's own Application, as there is no application
 * override in @Config. Each WeChat reply is imitated by filling a SendAuth.Resp, copying it into a
 * Bundle and handing it to a newly created WXEntryActivity. The main looper is then idled so the
 * resulting server calls and toasts settle. One test checks that a denied authorisation and an
 * unknown code sign nobody in. The other follows an unbound account from the SMS login screen to
 * BindPhoneNumActivity, binds a phone with the server's SMS code, and then signs the same code in
 * directly.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.android.tiku.chrp.wxapi.WXEntryActivity;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.activity.BindPhoneNumActivity;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.AppRouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import server.ApiServer;
import server.TestServer;

/**
 * Under TikuApp: the sign-in screen's WeChat button, then the code WeChat hands its entry
 * screen; a WeChat account with no phone binds one on /bindPhone and is signed in, next time directly.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {
    /**
     * The Application Robolectric built; it starts the login screen and is the context for
     * clearing the stored user.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        ResetPasswordTest.pointAccountAt(server);
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(app);
    }

    /** WeChat's answer to the sign-in request, as its SDK delivers it to the entry screen. */
    private static void weChatAnswers(String code) {
        // errCode 0 is the success case the one-argument form stands for.
        weChatAnswers(code, 0);
    }

    private static void weChatAnswers(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The same Bundle goes both into the intent the activity is created from and into the Resp
        // passed to onResp.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).create().get().onResp(new SendAuth.Resp(b));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SmsLoginActivity openLogin() {
        AppRouter.openPhoneLogin(app);
        // The intent AppRouter started from the application builds the login screen, so the screen
        // gets whatever extras the router set.
        return Robolectric.buildActivity(SmsLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aRefusedOrUnknownCodeSignsNobodyIn() {
        openLogin();
        // A null code with ERR_AUTH_DENIED; the expected toast ends with that error code's value.
        weChatAnswers(null, SendAuth.Resp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("用户授权失败！-4", ShadowToast.getTextOfLatestToast());
        // A code the server does not know is refused with a different toast than the denial, and
        // no user is stored by either.
        weChatAnswers("stale-code");
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(UserStore.getInstance().getUser());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWeChatAccountBindsAPhoneThenSignsInDirectly() {
        SmsLoginActivity login = TestServer.laidOut(openLogin());
        TestServer.tap(login.findViewById(R.id.iv_third_login_wechat));
        // No WeChat app is present under Robolectric, so the button only shows this toast; the
        // auth reply is then injected by weChatAnswers.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        weChatAnswers("wx-code-1");
        assertEquals("尚未绑定手机号，跳转至绑定手机页面", ShadowToast.getTextOfLatestToast());
        assertNull(UserStore.getInstance().getUser());
        // The bind screen is built from the intent the login screen started for a result after the
        // unbound reply.
        BindPhoneNumActivity bind = TestServer.laidOut(Robolectric.buildActivity(BindPhoneNumActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000002");
        TestServer.tap(bind.findViewById(R.id.tv_get_verify_code));
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.smsCode("13800000002"));
        TestServer.tap(bind.findViewById(R.id.btn_finish));
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        // Binding signs the new account in straight away, as uid 1002.
        assertEquals(1002L, UserStore.getInstance().getUser().getId());

        // Signing out and replaying the same code shows the binding is kept on the server: this
        // time the reply signs in without the bind screen.
        UserStore.getInstance().clearUser(app);
        weChatAnswers("wx-code-1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1002L, UserStore.getInstance().getUser().getId());
    }
}
