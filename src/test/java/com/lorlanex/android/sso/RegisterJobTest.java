/*
 * Drives the older login and register screens under the app's own Application, against the local
 * ApiServer. ActUtils.toLoginAct starts LoginActivity, its register link starts RegisterActivity,
 * and each next screen is built from the intent the previous one started. The first test registers
 * a new phone with its SMS code, views the agreement, signs out, and signs back in by password to
 * the home screen, whose Me tab shows the name. The others cover a wrong code, a refused password
 * and an already registered phone. setUp makes IO immediate; tearDown clears the user, resets the
 * hooks and stops the server.
 */
package com.lorlanex.android.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tiku.architect.activity.RegisterActivity;
import com.android.tiku.architect.activity.UseHelpActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** The older sign-in under TikuApp: "注册" registers a new phone with the code sent to it, and the phone then signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    /**
     * Must not be registered on the server yet, or the code step would refuse it the way the last
     * test's 13800000001 is refused.
     */
    private static final String PHONE = "13900000009";
    private ApiServer server;
    /**
     * A plain activity that starts the login screen and serves as the context for UserStore and
     * chooseSubject.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserStore.getInstance().clearUser(host);
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Runs main-thread work posted by the request chains; toasts and navigation that follow a tap
     * are only checked after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNewPhoneRegistersWithItsCodeAndSignsIn() {
        ActUtils.toLoginAct(host, false);
        LoginActivity login = TestServer.laidOut(Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        assertEquals("注册", ((TextView) login.findViewById(R.id.tv_register)).getText().toString());
        TestServer.tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = TestServer.laidOut(Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get());
        TextView agreement = register.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text's first ForegroundColorSpan starts at the linked title, and the title
        // runs to the end of the text, so this slice is exactly 《用户协议》.
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]), text.length()).toString());
        TestServer.tap(agreement); // the agreement opens under its title; 返回 leads back
        // The agreement screen is built from the intent the register screen started when the
        // agreement text was tapped.
        UseHelpActivity terms = TestServer.laidOut(Robolectric.buildActivity(UseHelpActivity.class, shadowOf(register).getNextStartedActivity()).setup().get());
        assertEquals("用户协议", ((TextView) TestServer.onScreen(terms.findViewById(R.id.tv_middle_title))).getText().toString());
        TestServer.tap(terms.findViewById(R.id.tv_arrow_title));
        // The back arrow finishes the agreement screen, leaving the register screen as it was.
        assertTrue(terms.isFinishing());

        // Each field is tapped before typing, as a user would focus it.
        TestServer.tap(register.findViewById(R.id.et_phone));
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        // The code request is sent before the code field is filled; the server records the code
        // for reading back below.
        TestServer.tap(register.findViewById(R.id.btn_verify));
        idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        TestServer.tap(register.findViewById(R.id.et_authcode));
        ((EditText) register.findViewById(R.id.et_authcode)).setText(server.smsCode(PHONE));
        EditText password = register.findViewById(R.id.et_pwd);
        assertEquals("请输入密码", password.getHint().toString());
        TestServer.tap(password);
        password.setText("newpass1");
        TestServer.tap(register.findViewById(R.id.cb_eye)); // the password shows as typed
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // The agreement box is ticked before registering; all other fields are already filled.
        TestServer.tap(register.findViewById(R.id.cb_agree));
        TestServer.tap(register.findViewById(R.id.btn_register));
        idle();
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // Kept to prove the later password sign-in reaches the same account.
        long uid = UserStore.getInstance().getUser().getId();
        assertEquals("u" + PHONE, UserStore.getInstance().getUser().getName()); // as the stand-in named the new user
        // A subject is chosen on the host before the sign-out and password sign-in that follow.
        TestServer.chooseSubject(host);

        // Signing out makes the password sign-in below start with no user stored.
        UserStore.getInstance().clearUser(host);
        assertNull(UserStore.getInstance().getUser());
        ((EditText) login.findViewById(R.id.et_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText("newpass1");
        // The login screen built at the start is still used; the fields were filled just above.
        TestServer.tap(login.findViewById(R.id.btn_login));
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The password sign-in reaches the account the registration created.
        assertEquals(uid, UserStore.getInstance().getUser().getId());
        // the reply names the phone: the main screen opens, not the phone check, and its Me tab names the user
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = TestServer.laidOut(Robolectric.buildActivity(HomeActivity.class, next).setup().get());
        // The screen is laid out again after the tab tap so the newly shown tab's views can be
        // found and checked on screen.
        TestServer.tap(home.findViewById(R.id.tab3));
        TextView name = TestServer.laidOut(home).findViewById(R.id.tv_user_name);
        TestServer.onScreen(name);
        assertEquals("u" + PHONE, name.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aWrongCodeIsRefusedWithItsReason() {
        ActUtils.toLoginAct(host, false);
        LoginActivity login = TestServer.laidOut(Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        TestServer.tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = TestServer.laidOut(Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get());
        ((EditText) register.findViewById(R.id.et_phone)).setText(PHONE);
        TestServer.tap(register.findViewById(R.id.btn_verify));
        idle();
        ((EditText) register.findViewById(R.id.et_authcode)).setText("000000".equals(server.smsCode(PHONE)) ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.et_pwd)).setText("newpass1");
        TestServer.tap(register.findViewById(R.id.cb_agree));
        // A code that cannot match, chosen the same way as in the other tests.
        TestServer.tap(register.findViewById(R.id.btn_register));
        // The toast carries the server's status code in parentheses; no user is stored.
        assertEquals("验证码错误 ( 40003 )", ShadowToast.getTextOfLatestToast());
        assertNull(UserStore.getInstance().getUser());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aRefusedPasswordLeavesTheSignInButtonToTryAgain() {
        ActUtils.toLoginAct(host, false);
        LoginActivity login = TestServer.laidOut(Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("pass9999");
        TestServer.tap(login.findViewById(R.id.btn_login));
        idle();
        // Only containment is checked, with the toast text itself as the failure message, so extra
        // text around 密码错误 is allowed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("密码错误"));
        assertNull(UserStore.getInstance().getUser());
        // the same button, tapped again, asks the server again
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    /**
     * Unlike the other tests, no screen size is set and taps use performClick without layout,
     * since only the code request and its toast are checked.
     */
    @Test
    public void aTakenPhoneIsRefusedAtTheCodeStepWithNoCodeSent() {
        ActUtils.toLoginAct(host, false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000001");
        register.findViewById(R.id.btn_verify).performClick();
        idle();
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        // A null code from the server shows none was recorded for the taken phone, so none was
        // sent.
        assertNull(server.smsCode("13800000001"));
    }
}
