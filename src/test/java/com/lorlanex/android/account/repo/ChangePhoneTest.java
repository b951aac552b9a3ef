/*
 * Robolectric tests of changing the bound phone and the password, driven through the real
 * activities. Each test starts its own server in signIn(), logs in learner1 and lets
 * LoginResultHandleDelegate store the user. tearDown stops the server, resets Rx hooks and clears
 * the user. Screens are opened from the next started intent of the previous screen, and
 * server.smsCode reads the code the server issued for a number after the send button is tapped.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.BindPhoneNumActivity;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.AppRouter;

import org.junit.After;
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

/** The phone and password changes under TikuApp: my info → phone → the code sent to the old number → the new number bound; my info → 修改密码 by the code sent to the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for every test, created in signIn(). tearDown stops whichever one that test
     * started.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(app);
    }

    private UserResponseRes signIn() throws Exception {
        server = TestServer.start();
        // pointAccountAt gives a UserApiImpl aimed at this server, and toBlocking().first() waits
        // for the login reply.
        UserResponseRes in = ResetPasswordTest.pointAccountAt(server).login("learner1", "pass1234").toBlocking().first();
        // Handling the reply on a short-lived activity puts the user into UserStore, which the
        // profile screens read.
        LoginResultHandleDelegate.create(Robolectric.buildActivity(Activity.class).setup().get(), false).handleLoginResult(in);
        return in;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNumberOfAnotherAccountIsRefused() throws Exception {
        signIn();
        // Started from the application context, so the intent is read from the application's
        // shadow.
        AppRouter.openBindPhone(app);
        BindPhoneNumActivity bind = TestServer.laidOut(Robolectric.buildActivity(BindPhoneNumActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000002");
        TestServer.tap(bind.findViewById(R.id.tv_get_verify_code));
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.smsCode("13800000002"));
        TestServer.tap(bind.findViewById(R.id.btn_finish));
        // The number already belongs to another account. The screen must show the toast, stay
        // open, and leave the stored mobile unchanged.
        assertEquals("手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals("13800000001", UserStore.getInstance().getUser().getMob());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theOldNumbersCodeLetsANewNumberBeBound() throws Exception {
        UserResponseRes in = signIn();
        UserApiImpl api = new UserApiImpl();

        UserInfoActivity info = TestServer.laidOut(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
        TestServer.tap(info.findViewById(R.id.user_info_change_phone_num_layout_view));
        VerifyOldPhoneNumActivity verify = TestServer.laidOut(Robolectric.buildActivity(VerifyOldPhoneNumActivity.class, shadowOf(info).getNextStartedActivity()).setup().get());
        BaseVerifyOldPhoneNumLayout old = verify.findViewById(R.id.verify_old_phone_layout);
        assertEquals("13800000001", old.getPhoneNumView().getText().toString());
        TestServer.tap(old.getPhoneGetCodeBtnView());
        String code = server.smsCode("13800000001");
        // Picks a code that can never equal the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        old.getPhoneCodeEditTextView().setText(code.equals("000000") ? "111111" : "000000");
        TestServer.tap(verify.findViewById(R.id.verify_old_phone_next_view));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        // The correct code on the same screen must now pass, finish it and start
        // BindPhoneNumActivity.
        old.getPhoneCodeEditTextView().setText(code);
        TestServer.tap(TestServer.laidOut(verify).findViewById(R.id.verify_old_phone_next_view));
        assertTrue(verify.isFinishing());
        BindPhoneNumActivity bind = TestServer.laidOut(Robolectric.buildActivity(BindPhoneNumActivity.class, shadowOf(verify).getNextStartedActivity()).setup().get());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000003");
        TestServer.tap(bind.findViewById(R.id.tv_get_verify_code));
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.smsCode("13900000003"));
        TestServer.tap(bind.findViewById(R.id.btn_finish));
        assertTrue(bind.isFinishing());
        assertEquals("13900000003", UserStore.getInstance().getUser().getMob());
        // tokenLogin asks the server again, showing the new number was saved there and not only in
        // UserStore.
        assertEquals("13900000003", api.tokenLogin(in.data.uid, in.data.passport).toBlocking().first().data.mobile);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myInfosPasswordChangeTakesTheCodeSentToMyPhone() throws Exception {
        signIn();
        UserInfoActivity info = TestServer.laidOut(Robolectric.buildActivity(UserInfoActivity.class).setup().get());
        TestServer.tap(info.findViewById(R.id.user_info_change_pass_layout_view));
        ModifyPasswordActivity modify = TestServer.laidOut(Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(info).getNextStartedActivity()).setup().get());
        BaseVerifyOldPhoneNumLayout phone = modify.findViewById(R.id.reset_pass_phone_num_base_layout);
        TestServer.tap(phone.getPhoneGetCodeBtnView());
        phone.getPhoneCodeEditTextView().setText(server.smsCode("13800000001"));
        ((NewEditTextLayout) modify.findViewById(R.id.reset_pass_new_pass_edit_text_layout)).getEditText().setText("newpass99");
        ((NewEditTextLayout) modify.findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout)).getEditText().setText("newpass99");
        TestServer.tap(TestServer.laidOut(modify).findViewById(R.id.reset_pass_sure_view));
        // the user signs in again with the new password
        assertTrue(modify.isFinishing());
        // After the change the stored user is cleared. The login by mobile with the new password
        // must return the same account, uid 1001.
        assertNull(UserStore.getInstance().getUser());
        assertEquals(1001L, new UserApiImpl().login("13800000001", "newpass99").toBlocking().first().data.uid);
    }
}
