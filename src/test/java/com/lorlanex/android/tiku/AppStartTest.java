/*
 * Drives the app's start-up under Robolectric as a user would, against one local API server shared
 * by the class. Each test starts signed out, launches AppStarterActivity, and then builds each
 * following screen from the intent the previous one started. Intents are popped in order from a
 * shadow's queue, so every helper must consume exactly the starts it expects before the next
 * helper reads. setUp makes RxJava's IO scheduler immediate so requests complete inside a tap, and
 * tearDown resets it and logs out. launch, the sign-in helpers, endsOnTheMainScreen, mainScreen
 * and choose each pick up where the previous hop left the queue.
 */
package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.activity.QRSolutionKnowledgeActivity;
import com.android.tiku.architect.activity.SelectJustExamActivity;
import com.android.tiku.architect.activity.editsubject.EditSubjectActivity;
import com.android.tiku.chrp.wxapi.WXEntryActivity;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.BindPhoneNumActivity;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.PasswordLoginActivity;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.activity.AppStarterActivity;
import com.lorlanex.android.tiku.activity.SettingActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/**
 * The launcher under the app's own Application (TikuApp, from the manifest), with every host
 * pointed at the server stand-in: with no stored user it opens the SMS sign-in (the main screen's guarded
 * route) and closes; a sign-in by SMS, password or WeChat then ends on the main screen, backing out leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppStartTest {
    /**
     * Started once for the class and read by the SMS tests for the code it issued to a phone.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // app.server is a JVM-wide property (SmallScreensJobsTest points it at an unreachable
        // host), so it is cleared before another class runs in the same JVM.
        System.clearProperty("app.server");
        // If startServer threw before assigning, the check keeps a NullPointerException here from
        // hiding that failure.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void signedOut() {
        // Every Schedulers.io() now returns the immediate scheduler, so work subscribed on IO runs
        // on the calling thread and the assertions right after a tap already see its result;
        // signOut undoes it with RxJavaHooks.reset().
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        TestServer.freshStorages();
        // a test run before this one may have left its user signed in
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        RxJavaHooks.reset();
        // Logging out after the test as well covers tests that sign a user in partway through.
        UserHelper.logout(RuntimeEnvironment.getApplication());
    }

    /**
     * Walks the tree depth first and writes each shown TextView's text in brackets, e.g. shown
     * texts A then B give "[A][B]". A hidden TextView adds nothing, and only ViewGroups are
     * descended into. Used only for the diagnostic printouts.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Runs every task already due on the main looper, so posted navigation and callbacks happen
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app with no stored user: the main screen's guarded route "/home" opens the SMS sign-in first. */
    private SmsLoginActivity launch() {
        // Precondition: signedOut has cleared the user. With a stored user the launcher would open
        // the main screen directly and the assertions below would fail.
        assertFalse(UserHelper.isLogined());
        // setup() takes the launcher through create, start and resume, which is where it routes.
        ActivityController<AppStarterActivity> starter = Robolectric.buildActivity(AppStarterActivity.class).setup();
        idle();
        System.out.println("screen: " + texts(starter.get().getWindow().getDecorView(), new StringBuilder()));
        // getNextStartedActivity removes the intent it returns, so the following call sees only
        // later starts.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("next: " + login.getComponent().getClassName() + " " + login.getData());
        // the main screen waits for the sign-in
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Both the route path and the target class are checked, because the route is what decides
        // the sign-in comes first.
        assertEquals("/phoneLogin", login.getData().getPath());
        assertEquals(SmsLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(starter.get().isFinishing());
        // The sign-in is built from the very intent the launcher started, so it sees the same
        // route data.
        return TestServer.laidOut(Robolectric.buildActivity(SmsLoginActivity.class, login).setup().get());
    }

    /** The sign-in screens have closed on a signed-in user: the main screen opens. */
    private void endsOnTheMainScreen(long uid, Activity... signIn) {
        // Every screen passed in must have closed itself after the sign-in; its class name labels
        // a failed assertion.
        for (Activity screen : signIn) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        // Example: the SMS test's phone signs in as uid 1001 and the password test's as 1002.
        assertEquals(uid, UserStore.getInstance().getUser().getId());
        // mainScreen pops the HomeActivity start the sign-in queued at application level.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, mainScreen()).setup().get();
        idle();
        // a user who has chosen no exam yet is sent on from there to choose one
        Intent next = shadowOf(home).getNextStartedActivity();
        System.out.println("main screen: " + texts(home.findViewById(com.lorlanex.android.tiku.R.id.home_bottom_bar), new StringBuilder())
                + ", then " + next.getComponent().getClassName());
        assertEquals(SelectJustExamActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The main screen that the launcher's (or the sign-out's) "/home" opens once the user has signed in. */
    private Intent mainScreen() {
        // The sign-in and sign-out start the main screen through the application context, so its
        // intent sits in the application shadow's queue.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    @Test
    public void backingOutOfTheFirstSignInLeavesTheApp() {
        SmsLoginActivity login = launch();
        // These ids come from the account module's R imported above; main-app ids are written out
        // as com.lorlanex.android.tiku.R.
        TestServer.tap(login.findViewById(R.id.iv_back));
        assertTrue(login.isFinishing());
        // no main screen for a guest: nothing else opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anSmsSignInEndsOnTheMainScreen() {
        SmsLoginActivity login = launch();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        // Requesting the code makes the server hold one for this phone, which server.smsCode then
        // returns for the form.
        TestServer.tap(login.findViewById(R.id.tv_get_verify_code));
        ((EditText) login.findViewById(R.id.et_verify_code)).setText(server.smsCode("13800000001"));
        TestServer.tap(login.findViewById(R.id.btn_finish));
        endsOnTheMainScreen(1001, login);
    }

    /**
     * Switches from the SMS screen to the password screen and builds that screen from the next
     * application-level start. It fills the form, submits it, and returns the screen so the caller
     * can check that it closed.
     */
    private static PasswordLoginActivity signInByPassword(SmsLoginActivity login, String phone, String password) {
        TestServer.tap(TestServer.laidOut(login).findViewById(R.id.password_login_view));
        PasswordLoginActivity screen = TestServer.laidOut(Robolectric.buildActivity(PasswordLoginActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get());
        ((EditText) screen.findViewById(R.id.et_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        TestServer.tap(screen.findViewById(R.id.btn_finish));
        return screen;
    }

    @Test
    public void aPasswordSignInEndsOnTheMainScreen() {
        SmsLoginActivity login = launch();
        // Both the password screen and the SMS screen under it must be finishing once user 1002 is
        // stored.
        endsOnTheMainScreen(1002, signInByPassword(login, "13800000002", "abcd5678"), login);
    }

    /**
     * Waits until the list has an adapter with at least one item, then lays it out. Without that
     * layout pass a RecyclerView has no child views even when its adapter has items, so getChildAt
     * would return null.
     */
    private static RecyclerView loaded(RecyclerView list) throws InterruptedException {
        TestServer.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() != 0);
        return TestServer.laidOut(list);
    }

    /** The main screen sends its user to choose: the exam, then the subjects in these rows; saving opens the next main screen. */
    private static ActivityController<HomeActivity> choose(HomeActivity home, int... rows) throws InterruptedException {
        // The main screen finishes itself once it has started the exam chooser for a user with no
        // exam.
        assertTrue(home.isFinishing());
        SelectJustExamActivity exam = Robolectric.buildActivity(SelectJustExamActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The first exam row is chosen, which opens the subject editor from the exam screen.
        TestServer.tap(loaded(exam.findViewById(R.id.select_exam_recycle_view)).getChildAt(0).findViewById(R.id.item_select_just_exam));
        EditSubjectActivity subjects = Robolectric.buildActivity(EditSubjectActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        RecyclerView exams = loaded(subjects.findViewById(R.id.edit_subject_parent_recycler_view));
        for (int row : rows) {
            // Child 1 of the parent list is the second category row. Each row index selects a
            // subject in that row's sub-list of unchosen subjects; for example, rows {1} taps the
            // second one. Both lists are reloaded on each pass because a tap changes their
            // contents.
            TestServer.tap(loaded(loaded(exams).getChildAt(1).findViewById(R.id.remain_category_list_sub_recycler_view))
                    .getChildAt(row).findViewById(R.id.item_edit_remain_choose_view));
        }
        // The title bar's right-hand view saves the choice; the editor then finishes and starts
        // the next main screen.
        TestServer.tap(TestServer.laidOut(subjects).findViewById(R.id.right_title_view));
        TestServer.until(subjects::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // one main screen: a start of it goes to the one there is (onNewIntent)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.launchMode);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        idle();
        return controller;
    }

    /** The home tab's chapter card: its subject's practice. */
    private static String practice(HomeActivity home) throws InterruptedException {
        // Waits until the chapter card's button exists and its text contains "/". That text is
        // then compared between users.
        TestServer.until(() -> home.findViewById(com.lorlanex.android.tiku.R.id.btn_practice) != null
                && ((TextView) home.findViewById(com.lorlanex.android.tiku.R.id.btn_practice)).getText().toString().contains("/"));
        return ((TextView) home.findViewById(com.lorlanex.android.tiku.R.id.btn_practice)).getText().toString();
    }

    private static String meTab(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.tv_user_desc)).getText().toString();
    }

    /** Me → 设置 → 退出登录, confirmed: the sign-in screen it opens. */
    private static SmsLoginActivity signOutInSettings(HomeActivity home) {
        // Installs a WorkManager whose executors run each task on the calling thread, so any work
        // reached through the settings and the sign-out runs in step with the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(home, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // tab3 is the Me tab, where the settings row is.
        TestServer.tap(TestServer.laidOut(home).findViewById(com.lorlanex.android.tiku.R.id.tab3));
        TestServer.tap(TestServer.laidOut(home).findViewById(com.lorlanex.android.tiku.R.id.rlyt_my_setting));
        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get());
        TestServer.tap(settings.findViewById(com.lorlanex.android.tiku.R.id.btn_exit_logined));
        // The sign-out only happens once its confirmation dialog is accepted with the positive
        // button.
        TestServer.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The sign-out starts the sign-in through the application context, not from the settings
        // screen.
        return TestServer.laidOut(Robolectric.buildActivity(SmsLoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get());
    }

    @Test
    public void aSecondUserIsSentToChooseThenSeesTheirOwnSubject() throws Exception {
        // The first user, uid 1001, signs in with a password from the first sign-in screen.
        signInByPassword(launch(), "13800000001", "pass1234");
        // one of the exam's two subjects: the other stays among the stored boxes
        ActivityController<HomeActivity> home = choose(Robolectric.buildActivity(HomeActivity.class, mainScreen()).setup().get(), 1);
        String first = practice(home.get()), line = meTab(home.get());
        System.out.println("first user's Me tab: " + line + ", home: " + first);
        // A user with no activated question bank sees the activation prompt in the Me tab.
        assertTrue(line.startsWith("您还未激活"));
        SmsLoginActivity login = signOutInSettings(home.get());
        // the sign-out closes the open screens: the sign-in's "/home" builds a main screen for the next user
        assertTrue(home.get().isFinishing());
        signInByPassword(login, "13800000002", "abcd5678");
        // Row 0 gives the second user the other subject, so their chapter card must differ from
        // the first user's.
        home = choose(Robolectric.buildActivity(HomeActivity.class, mainScreen()).setup().get(), 0);
        assertEquals("您还未激活初级会计实务题库题库，点击激活~", meTab(home.get()));
        assertNotEquals(first, practice(home.get()));
        login = signOutInSettings(home.get());
        // The first user returns. The main screen must show their own name and subject again, with
        // no chooser this time, so their earlier choice was kept for them.
        signInByPassword(login, "13800000001", "pass1234");
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, mainScreen()).setup().get();
        assertEquals("learner1", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(first, practice(again));
        // the returning user's activation line, as the first time
        assertEquals(line, meTab(again));
    }

    @Test
    public void aWeChatSignInEndsOnTheMainScreen() {
        SmsLoginActivity login = launch();
        // WeChat hands its entry screen the code of an account with no phone yet: the phone is bound
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-1";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The entry activity is only created, not resumed; onResp is called directly with the
        // response rebuilt from the Bundle.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(b)).create().get().onResp(new SendAuth.Resp(b));
        idle();
        BindPhoneNumActivity bind = TestServer.laidOut(Robolectric.buildActivity(BindPhoneNumActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get());
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000002");
        TestServer.tap(bind.findViewById(R.id.tv_get_verify_code));
        ((EditText) bind.findViewById(R.id.et_verify_code)).setText(server.smsCode("13800000002"));
        TestServer.tap(bind.findViewById(R.id.btn_finish));
        // The bound phone belongs to uid 1002, so the WeChat account resolves to that user.
        endsOnTheMainScreen(1002, bind, login);
    }

    /** Starts the launcher with a start link addressed to the app: what the main screen then opens. */
    private Intent linked(String link) {
        // setPackage addresses the view intent to this app, so only it can take the link.
        Robolectric.buildActivity(AppStarterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup();
        idle();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        idle();
        // The start queued after HomeActivity's setup is the link's target.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aStartLinkOpensItsQuestionsSolutionOrKnowledgePoint() {
        // A bare Activity hosts the sign-in result handler, so a user is stored without going
        // through any sign-in screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // toBlocking().first() waits for the login reply. With a stored user, each link's launcher
        // goes straight to the main screen.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(new UserApiImpl().login("13800000001", "pass1234").toBlocking().first());
        Intent solution = linked("ZaltenexTiKu://question?qid=2001");
        assertEquals(QRSolutionActivity.class.getName(), solution.getComponent().getClassName());
        // A question link carries its id to the solution screen under the extra "qId"; the default
        // 0 only shows up if the extra is missing.
        assertEquals(2001L, solution.getLongExtra("qId", 0));
        Intent knowledge = linked("ZaltenexTiKu://question?kid=801");
        assertEquals(QRSolutionKnowledgeActivity.class.getName(), knowledge.getComponent().getClassName());
        assertEquals(801L, knowledge.getLongExtra("kId", 0));
    }
}
