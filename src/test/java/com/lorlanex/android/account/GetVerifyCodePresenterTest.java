/*
 * Tests GetVerifyCodePresenter against a proxy IUserApi that records each call's arguments and
 * answers with a fixed reply. The IO scheduler is swapped for an immediate one, and the main
 * looper is idled after each request so queued results reach the recording view. Tests check which
 * view callback ran, and with which error, for refused, accepted and detached cases.
 */
package com.lorlanex.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorlanex.android.account.presenter.GetVerifyCodeContract;
import com.lorlanex.android.account.presenter.GetVerifyCodePresenter;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.exception.HqException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GetVerifyCodePresenterTest {

    /**
     * isActive always returns true, so any callback that does not arrive is due to the presenter,
     * not the view.
     */
    static class View implements GetVerifyCodeContract.GetVerifyCodeMvpView {
        final List<String> calls = new ArrayList<>();
        /**
         * Holds the last error passed to onGetVerifyCodeFailure so its type and message can be
         * checked.
         */
        Throwable failure;

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onGetVerifyCodeSuccess() {
            calls.add("success");
        }

        @Override
        public void onGetVerifyCodeFailure(Throwable throwable) {
            calls.add("failure");
            failure = throwable;
        }
    }

    private final List<Object[]> requests = new ArrayList<>();

    /**
     * Every IUserApi method returns Observable.just(reply) and appends its argument array to
     * requests, so requests.get(0)[0] is the first argument of the first call.
     */
    private IUserApi api(UserResponseRes reply) {
        return (IUserApi) Proxy.newProxyInstance(IUserApi.class.getClassLoader(), new Class[]{IUserApi.class},
                (proxy, method, args) -> {
                    requests.add(args);
                    return Observable.just(reply);
                });
    }

    private static UserResponseRes reply(int code, String msg) {
        UserResponseRes res = new UserResponseRes();
        res.rCode = code;
        res.rMsg = msg;
        return res;
    }

    @Before
    public void setUp() {
        // The IO scheduler runs work on the calling thread, so the request completes inside
        // getVerifyCode. The hook is global, hence RxJavaHooks.reset() after each test.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    @Test
    public void aRefusedRequestIsAFailureWithTheServerMessage() {
        View view = new View();
        // A non-zero rCode, 40001 here, is expected to turn into an HqException whose message is
        // the server's rMsg.
        GetVerifyCodePresenter<View> presenter = new GetVerifyCodePresenter<>(api(reply(40001, "用户不存在")));
        presenter.onAttach(view);
        presenter.getVerifyCode("13800000000", 0, "login");
        // Runs what the presenter posted to the main looper, so view callbacks have happened
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failure"), view.calls);
        assertTrue(view.failure instanceof HqException);
        assertEquals("用户不存在", view.failure.getMessage());
        // The phone number must be the first argument passed to the API.
        assertEquals("13800000000", requests.get(0)[0]);
    }

    @Test
    public void anAcceptedRequestIsASuccess() {
        View view = new View();
        GetVerifyCodePresenter<View> presenter = new GetVerifyCodePresenter<>(api(reply(0, "success")));
        presenter.onAttach(view);
        presenter.getVerifyCode("13800000000", 0, "login");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("success"), view.calls);
        assertNull(view.failure);
    }

    @Test
    public void aDetachedViewHearsNothing() {
        View view = new View();
        GetVerifyCodePresenter<View> presenter = new GetVerifyCodePresenter<>(api(reply(0, "success")));
        presenter.onAttach(view);
        // Detached before the request, so even a successful reply must reach neither callback.
        presenter.onDetach();
        presenter.getVerifyCode("13800000000", 0, "login");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.calls.isEmpty());
    }
}
