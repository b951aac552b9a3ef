/*
 * Exercises the forgot-password screen against the local ApiServer. pointAccountAt, also used by
 * the other account tests, makes IO run immediately, builds a UserApiImpl for the server's port,
 * and writes it into AccountRepoFactory so screens that get their service from the factory reach
 * this server. The test types a phone, requests a code, reads back the code the server recorded,
 * and submits a wrong code and then the right one. A direct login then checks that only the new
 * password works.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.ui.activity.ResetPasswordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** "Forgot password" on the reset screen: the phone's user gets a code, and code plus new password replace the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResetPasswordTest {
    private ApiServer server;

    /** The account screens' user service, pointed at the server stand-in. */
    static UserApiImpl pointAccountAt(ApiServer server) throws Exception {
        // The immediate IO hook stays until RxJavaHooks.reset, which each caller's tearDown must
        // run.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        UserApiImpl api = new UserApiImpl("http://127.0.0.1:" + server.port() + "/");
        // The factory's userApi field is private and replaced by reflection; renaming that field
        // makes this throw NoSuchFieldException in every test that calls it.
        Field f = AccountRepoFactory.class.getDeclaredField("userApi");
        f.setAccessible(true);
        f.set(AccountRepoFactory.getInstance(), api);
        return api;
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
    }

    private static void type(ResetPasswordActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCodeSentToThePhoneSetsANewPassword() throws Exception {
        server = TestServer.start();
        UserApiImpl api = pointAccountAt(server);
        ResetPasswordActivity a = TestServer.laidOut(Robolectric.buildActivity(ResetPasswordActivity.class).setup().get());
        type(a, R.id.et_phone, "13800000001");
        TestServer.tap(a.findViewById(R.id.tv_get_verify_code));
        String code = server.smsCode("13800000001");

        // The wrong code is picked to differ from the real one: "111111" if the server sent
        // "000000", otherwise "000000", so this attempt is always refused.
        type(a, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        type(a, R.id.et_password, "newpass99");
        TestServer.tap(a.findViewById(R.id.btn_finish));
        assertFalse(a.isFinishing());

        type(a, R.id.et_verify_code, code);
        TestServer.tap(TestServer.laidOut(a).findViewById(R.id.btn_finish));
        assertTrue(a.isFinishing());
        // The old password "pass1234" must now be refused, and the new one must sign in to the
        // same account, uid 1001.
        assertFalse(api.login("13800000001", "pass1234").toBlocking().first().isSuccessful());
        assertEquals(1001L, api.login("13800000001", "newpass99").toBlocking().first().data.uid);
    }
}
