/*
 * Robolectric tests sign in by SMS code against a local test server that is started fresh for each
 * case. The anonymous view turns the presenter's callbacks into test state: a sent code sets
 * codeSent, a login response goes to a LoginResultHandleDelegate built on a plain activity, and
 * onLoginFailure throws. RxJavaHooks makes the IO scheduler immediate, so requests run on the
 * calling thread. Results posted to the main thread still need the main looper to be idled, which
 * each step does before it checks. tearDown stops the server, resets the hooks and clears the
 * stored user.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.VerifyCodeInputActivity;
import com.lorlanex.android.account.ui.activity.VerifyCodeInputContract;
import com.lorlanex.android.account.ui.activity.VerifyCodeInputPresenter;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** SMS sign-in through the presenter and the sign-in result handling, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmsSignInTest {
    /**
     * The same number is used to request a code and to read it back from server.smsCode.
     */
    private static final String PHONE = "13800000001";

    private ApiServer server;
    private Activity activity;
    private LoginResultHandleDelegate delegate;
    /**
     * Set only by onGetVerifyCodeSuccess, and checked by the first case after idling.
     */
    private boolean codeSent;

    private final VerifyCodeInputContract.VerifyCodeInputMvpView view = new VerifyCodeInputContract.VerifyCodeInputMvpView() {
        @Override
        public boolean isActive() {
            // The view always reports itself active, so a presenter that checks isActive before
            // calling back always reaches it.
            return true;
        }

        @Override
        public void onGetVerifyCodeSuccess() {
            codeSent = true;
        }

        @Override
        public void onGetVerifyCodeFailure(Throwable throwable) {
        }

        @Override
        public void onLoginSuccess(UserResponseRes res) {
            // Hands every login response to the delegate. The cases judge its outcome by the
            // stored user, the saved token and whether the activity finishes.
            delegate.handleLoginResult(res);
        }

        @Override
        public void onLoginFailure(Throwable throwable) {
            // Throws so that an error reaching this callback cannot pass unnoticed.
            throw new AssertionError(throwable);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Set before any presenter subscribes, so every IO-scheduled request runs at once on the
        // subscribing thread.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        delegate = LoginResultHandleDelegate.create(activity, true);
    }

    @After
    public void tearDown() {
        server.stop();
        // Restores the default IO scheduler for the code that runs after this case.
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(activity);
    }

    @Test
    public void onlyTheCodeSentToThePhoneSignsIn() {
        VerifyCodeInputPresenter<VerifyCodeInputContract.VerifyCodeInputMvpView> presenter =
                new VerifyCodeInputPresenter<>(new UserApiImpl("http://127.0.0.1:" + server.port() + "/"));
        presenter.onAttach(view);
        presenter.getVerifyCode(PHONE, 0, "login");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(codeSent);
        String code = server.smsCode(PHONE);
        assertNotNull(code);

        // The wrong code is picked so it can never match: 000000, or 111111 when the real code
        // happens to be 000000.
        presenter.login(PHONE, code.equals("000000") ? "111111" : "000000", "");
        shadowOf(Looper.getMainLooper()).idle();
        // A rejected code stores no user and leaves the activity open, showing the error as a
        // toast.
        assertNull(UserStore.getInstance().getUser());
        assertFalse(activity.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        presenter.login(PHONE, code, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The right code stores user 1001, saves a token and, through the delegate, finishes the
        // activity.
        assertEquals(1001L, UserStore.getInstance().getUser().getId());
        assertNotNull(AccountPrefUtils.getToken(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aResentCodeSignsInOnTheCodeScreen() {
        // The code screen is opened with the phone number as its one extra, extra_phone_number.
        VerifyCodeInputActivity screen = TestServer.laidOut(Robolectric.buildActivity(VerifyCodeInputActivity.class,
                new Intent(activity, VerifyCodeInputActivity.class).putExtra("extra_phone_number", PHONE)).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the countdown ends: the code may be sent again
        TestServer.tap(screen.findViewById(R.id.retry_phone_code_view));
        shadowOf(Looper.getMainLooper()).idle();
        // The toast confirms the resend, so smsCode below returns the code that was just sent.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.verify_code_input_layout)).setText(server.smsCode(PHONE));
        // No button is tapped: setting the text alone is enough, and idling delivers the sign-in
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001L, UserStore.getInstance().getUser().getId());
        assertTrue(screen.isFinishing());
    }
}
