/*
 * Checks that the app's route tables send URIs to the right screens, by reading which activity the
 * Robolectric application was asked to start. Each test begins signed out, with a freshly
 * initialised Router whose global listener records the last failure code. A test therefore sees a
 * route's outcome both as the next started activity and as failed[0], which stays 0 when nothing
 * failed.
 */
package com.sankuai.waimai.router.generated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.service.AppRouter;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's generated route tables, as the app starts them: Router.init(new DefaultRootUriHandler(app)). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTablesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the anonymous listener write the code, since it can only capture
     * effectively final values; 0 means no error was reported.
     */
    private final int[] failed = {0};

    @Before
    public void initRouter() {
        // Clearing the stored user makes every test start signed out, which the guarded route
        // depends on.
        UserStore.getInstance().clearUser(app);
        DefaultRootUriHandler root = new DefaultRootUriHandler(app);
        root.setGlobalOnCompleteListener(new OnCompleteListener() {
            public void onSuccess(UriRequest request) {
            }

            public void onError(UriRequest request, int resultCode) {
                failed[0] = resultCode;
            }
        });
        Router.init(root);
    }

    private String nextStarted() {
        // Each call removes the intent it returns from the shadow's queue, so two calls in a row
        // see two different starts, and null once the queue is empty.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theSignInRouteOpensTheSmsSignInScreen() {
        AppRouter.openPhoneLogin(app);

        assertEquals(SmsLoginActivity.class.getName(), nextStarted());
        assertEquals(0, failed[0]);
    }

    @Test
    public void aGuardedRouteSendsASignedOutUserToSignInAndGoesOnAfterIt() {
        HomeActivity.openHomeActivity(app);

        assertEquals(SmsLoginActivity.class.getName(), nextStarted());
        // Nothing else was started yet, because the home screen waits for the sign-in.
        assertNull(nextStarted());
        // Posting the success message on EventBus lets the held request go on to its target.
        EventBus.getDefault().post(AppMessage.create("account_login_success", null));
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertEquals(0, failed[0]);
    }

    @Test
    public void aPathWithNoTargetFailsAsNotFound() {
        Router.startUri(app, "/noSuchPage");

        assertNull(nextStarted());
        assertEquals(UriResult.CODE_NOT_FOUND, failed[0]);
    }
}
