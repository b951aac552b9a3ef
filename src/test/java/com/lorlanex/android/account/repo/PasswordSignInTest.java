/*
 * Checks password sign-in at the presenter level, with no login screen. PasswordLoginPresenter
 * gets a UserApiImpl aimed at the local server's port. The view attached to it passes each success
 * response, with the password just typed, to LoginResultHandleDelegate. setUp swaps the IO
 * scheduler for the immediate one so requests run on the calling thread, and idling the main
 * looper then delivers whatever was posted back. A wrong password must leave no stored user, the
 * activity open and a 密码错误 toast. The right one must store uid 1001 with that password and finish
 * the activity.
 */
package com.lorlanex.android.account.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.PasswordLoginContract;
import com.lorlanex.android.account.ui.activity.PasswordLoginPresenter;
import com.lorlanex.android.account.util.UserStore;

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

/** Password sign-in through the presenter and the sign-in result handling, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordSignInTest {
    private ApiServer server;
    private Activity activity;
    /**
     * The password of the current attempt. The view reads it when a response arrives, so it must
     * be set before each login call or the delegate would tag the response with the previous
     * password.
     */
    private String typed;

    @Before
    public void setUp() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        server = TestServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
        UserStore.getInstance().clearUser(activity);
    }

    @Test
    public void aWrongPasswordStaysOutAndTheRightOneSignsIn() {
        // The delegate is bound to the plain activity; its finishing is what the test reads as a
        // completed sign-in.
        LoginResultHandleDelegate delegate = LoginResultHandleDelegate.create(activity, true);
        PasswordLoginPresenter<PasswordLoginContract.PasswordLoginMvpView> presenter =
                new PasswordLoginPresenter<>(new UserApiImpl("http://127.0.0.1:" + server.port() + "/"));
        presenter.onAttach(new PasswordLoginContract.PasswordLoginMvpView() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public void onLoginFailure(Throwable e) {
                // The refused password is not expected here: the test looks for its toast from the
                // delegate path, so any call to this method fails the test outright.
                throw new AssertionError(e);
            }

            @Override
            public void onLoginSuccess(UserResponseRes res) {
                delegate.handleLoginResultWithTag(res, typed);
            }
        });

        typed = "wrong-pass";
        presenter.login("learner1", typed);
        // Runs the work the presenter posted to the main thread, so the assertions see the result
        // of this attempt.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserStore.getInstance().getUser());
        assertFalse(activity.isFinishing());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        typed = "pass1234";
        presenter.login("learner1", typed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001L, UserStore.getInstance().getUser().getId());
        // sec holds the tag given to handleLoginResultWithTag, which is the typed password
        // "pass1234".
        assertEquals("pass1234", UserStore.getInstance().getUser().sec);
        assertTrue(activity.isFinishing());
    }
}
