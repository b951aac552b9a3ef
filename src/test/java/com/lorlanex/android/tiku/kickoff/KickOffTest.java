/*
 * Signs learner1 in through the real login API against a stub server, then replays the session
 * update as a started service and reads the latest dialog. Each test gets a fresh server and a
 * WorkManager that runs work synchronously, so the worker's outcome is visible once the service
 * has run and the server has settled. tearDown stops the server and clears the stored user. The
 * second test skips the service entirely and sends the kick-out broadcast directly, with an extra
 * that does not parse.
 */
package com.lorlanex.android.tiku.kickoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.R;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.utils.UserHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.TestServer;

/**
 * Under TikuApp: the session check the app runs on a session update (MyIntentService →
 * KickOffChecker → CheckKickoffWorker) finds the account signed in elsewhere; the kick-out dialog
 * shows the server's message and its button signs the user out to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOffTest {
    /**
     * The Robolectric application, used by setUp, the session helper and tearDown alike.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // WorkManager as its test helper sets it up: work runs at once on the caller's thread
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run)
                .setDefaultProcessName(app.getPackageName()).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    @After
    public void tearDown() {
        server.stop();
        // Clears the user whichever test ran, so no later test starts signed in as learner1.
        UserStore.getInstance().clearUser(app);
    }

    /** The session update HomeActivity sends, as the service runs it. */
    private Dialog sessionChecked() throws Exception {
        // Clearing first makes getNextStartedService below return this update rather than a
        // service some earlier step started.
        shadowOf(app).clearStartedServices();
        // Robolectric only records a started service, so the update is then taken from the shadow
        // and run by hand.
        MyIntentService.updateUserSession(app, UserHelper.getUserId(), "dev", UserHelper.getUserSecInfo());
        Intent update = shadowOf(app).getNextStartedService();
        // startCommand with flags 0 and start id 1 runs the command once, as a first start would.
        Robolectric.buildService(MyIntentService.class, update).create().startCommand(0, 1);
        TestServer.settle();
        // Returns null when no dialog was shown in this test; that is how the first check proves a
        // fresh session raises no kick-out.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSignInElsewhereShowsTheMessageAndSignsOut() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The first login's result is handled, so its session becomes the stored one; the check
        // right after must find no conflict.
        LoginResultHandleDelegate.create(home, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        assertNull(sessionChecked());

        // A second login for the same account whose result is never handled; the next check then
        // treats the stored session as signed in elsewhere.
        new UserApiImpl().login("learner1", "pass1234").toBlocking().first();
        Dialog kicked = sessionChecked();
        assertNotNull(kicked);
        TestServer.laidOut(kicked.getWindow().getDecorView());
        assertEquals("您的账号已在其他设备登录，请重新登录", ((TextView) TestServer.onScreen(kicked.findViewById(R.id.common_dialog_tv_message))).getText().toString());
        // Showing the dialog alone does not sign out: the user stays stored until the button is
        // tapped.
        assertNotNull(UserStore.getInstance().getUser());

        // The right-hand button signs the user out and starts SmsLoginActivity, as the next
        // assertions check.
        TestServer.tap(kicked.findViewById(R.id.comment_dialog_right_button));
        assertNull(UserStore.getInstance().getUser());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), login.getComponent().getClassName());
        // the sign-in shows its phone, code and sign-in button; the user backs out of it: the main screen's start that waited for it ends
        SmsLoginActivity signIn = TestServer.laidOut(Robolectric.buildActivity(SmsLoginActivity.class, login).setup().get());
        TestServer.onScreen(signIn.findViewById(com.lorlanex.android.account.R.id.et_phone));
        TestServer.onScreen(signIn.findViewById(com.lorlanex.android.account.R.id.tv_get_verify_code));
        TestServer.onScreen(signIn.findViewById(com.lorlanex.android.account.R.id.btn_finish));
        TestServer.tap(signIn.findViewById(com.lorlanex.android.account.R.id.iv_back));
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void aKickOutWithoutAReadableMessageChangesNothing() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(home, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // The extra is truncated JSON, so no message can be read from it; setPackage limits the
        // broadcast to this app's own receivers.
        app.sendBroadcast(new Intent("zaltenex.intent.action_KICK_OUT").setPackage(app.getPackageName()).putExtra("kick_out_msg", "{msg:"));
        // Idling the main looper delivers the broadcast before checking that no dialog appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // 1001 is learner1's id: the user signed in above is still stored.
        assertEquals(1001L, UserStore.getInstance().getUser().getId());
    }
}
