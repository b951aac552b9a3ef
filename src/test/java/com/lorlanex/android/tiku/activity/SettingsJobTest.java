/*
 * Robolectric tests that drive the settings screen against a local test server. They cover signing
 * a user in, opening settings and reading its visible row labels, picking a question count,
 * logging out, sending feedback, switching push and clearing the cache. Each step builds the next
 * activity from the intent the previous screen started, taps through the TestServer helpers, and
 * then checks preferences, the user store, dialogs and toasts. setUp installs a WorkManager whose
 * executors run each task on the calling thread, so enqueued work is done before the assertions
 * run. tearDown stops the server and clears the stored user, so no sign-in carries into the next
 * test.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.tiku.architect.activity.FeedBackActivity;
import com.android.tiku.architect.activity.SelectQuestionActivity;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.ui.activity.SmsLoginActivity;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ActUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okio.Buffer;

import server.ApiServer;
import server.MiscRoutes;
import server.TestServer;

/**
 * Under TikuApp: Me → settings (the opener MineFragment calls), each row with its label; the
 * question count row saves the count picked; its feedback reaches the feedback service; logging out
 * forgets the user and the guarded home sends to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * The application context shared by the preference reads, the user store and the shadow
     * lookups of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Both executors are Runnable::run, so any work the app enqueues runs synchronously inside
        // the tap that caused it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
    }

    @After
    public void tearDown() {
        server.stop();
        UserStore.getInstance().clearUser(app);
    }

    /**
     * Walks the tree depth-first and appends each shown TextView's text in brackets. A row "公告"
     * becomes "[公告]", so contains("[公告]") matches a whole label and not part of a longer one.
     * Views inside a hidden parent are not shown and are skipped.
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

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theQuestionCountIsKeptAndLogoutForgetsTheUser() throws Exception {
        // A bare activity serves as the host, because both the login delegate and the settings
        // opener need an activity to start from.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        // Logs in through the real API against the test server and blocks for the first result.
        // The delegate then stores learner1 as the current user.
        LoginResultHandleDelegate.create(me, false).handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());

        ActUtils.toSettingAct(me, false);
        // Building from the intent the opener started means any extras it set reach
        // SettingActivity as they would on a device.
        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class, shadowOf(me).getNextStartedActivity()).setup().get());
        String shown = texts(settings.getWindow().getDecorView(), new StringBuilder()).toString();
        // Printing the collected labels makes a failing row check easy to diagnose.
        System.out.println("settings: " + shown);
        for (String row : new String[]{"修改密码", "每次做题数量", "接收推送消息", "公告", "清除缓存", "意见反馈", "给个好评", "关于我们", "隐私政策", "用户协议", "退出登录"}) {
            assertTrue(row, shown.contains("[" + row + "]"));
        }
        TestServer.tap(settings.findViewById(R.id.tv_question_number));
        SelectQuestionActivity count = TestServer.laidOut(Robolectric.buildActivity(SelectQuestionActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get());
        TextView twentyFive = count.findViewById(R.id.request_num_25);
        TestServer.tap(twentyFive);
        // The pick is already saved once the 25 cell is tapped, before the page is left.
        assertEquals(25, EduPrefStore.getInstance().getSelectQuestionNum(app));
        assertEquals("25", twentyFive.getText().toString());
        // The title bar's arrow closes the count page.
        TestServer.tap(count.findViewById(R.id.tv_arrow_title));
        assertTrue(count.isFinishing());

        // Drops intents queued earlier, so the next one read is the one logout starts.
        shadowOf(app).clearNextStartedActivities();
        TestServer.tap(settings.findViewById(R.id.btn_exit_logined));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出登录吗？", shadowOf(ask).getMessage().toString());
        TestServer.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(UserStore.getInstance().getUser());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(SmsLoginActivity.class.getName(), login.getComponent().getClassName());
        // backing out of the sign-in ends the main screen's start that waited for it
        TestServer.tap(TestServer.laidOut(Robolectric.buildActivity(SmsLoginActivity.class, login).setup().get()).findViewById(com.lorlanex.android.account.R.id.iv_back));
        // After backing out of sign-in, nothing else is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackFromSettingsReachesTheFeedbackService() throws Exception {
        Activity me = TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        // Settings is built without an intent; TestServer.signIn has already stored the user.
        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class).setup().get());
        TestServer.tap(settings.findViewById(R.id.tv_feed_back));
        FeedBackActivity fb = TestServer.laidOut(Robolectric.buildActivity(FeedBackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get());
        assertEquals("意见反馈", ((TextView) TestServer.onScreen(fb.findViewById(R.id.tv_middle_title))).getText().toString());
        EditText text = fb.findViewById(R.id.ett_content);
        TestServer.tap(text);
        text.setText("做题时闪退");
        TestServer.tap(fb.findViewById(R.id.ett_phone));
        send(fb, "日志上传成功");
        // The feedback route records what it received. The expected line carries the user's uid,
        // the FEEDBACK level and the typed text.
        assertEquals(List.of("feedback uid=1001 level=FEEDBACK 做题时闪退"), MiscRoutes.received(server));
    }

    /** The upload-log box left unchecked: the feedback is sent without the zipped log. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void feedbackWithTheLogBoxUncheckedSendsNoLog() throws Exception {
        // Reads FeedbackController's private client by reflection. It is replaced with a copy
        // carrying a recording interceptor, and the finally block puts the original back so later
        // tests use it.
        Field field = FeedbackController.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(FeedbackController.getInstance());
        List<String> sent = new CopyOnWriteArrayList<>();
        field.set(FeedbackController.getInstance(), client.newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            // Copies the request body into an okio Buffer so the multipart form can be read as
            // UTF-8 text.
            chain.request().body().writeTo(body);
            sent.add(body.readUtf8());
            // The request still goes on to the server so its reply, and the success toast, follow
            // as usual.
            return chain.proceed(chain.request());
        }).build());
        try {
            FeedBackActivity fb = TestServer.laidOut(Robolectric.buildActivity(FeedBackActivity.class).setup().get());
            ((EditText) fb.findViewById(R.id.ett_content)).setText("做题时闪退");
            assertFalse(((CheckBox) TestServer.onScreen(fb.findViewById(R.id.cb_upload_log))).isChecked());
            send(fb, "日志上传成功");
            assertEquals(1, sent.size());
            // No part named "log" in the form means the log file was not attached.
            assertFalse(sent.get(0).contains("name=\"log\""));
        } finally {
            field.set(FeedbackController.getInstance(), client);
        }
    }

    /**
     * Taps the title bar's right button and waits until the latest toast matches. The assertion
     * then reports the toast actually shown if it differs.
     */
    private static void send(FeedBackActivity fb, String toast) throws InterruptedException {
        TestServer.tap(fb.findViewById(R.id.btn_title_right));
        TestServer.until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePushSwitchIsKeptAndTheCacheIsCleared() {
        SettingActivity settings = TestServer.laidOut(Robolectric.buildActivity(SettingActivity.class).setup().get());
        // Reads the current value instead of assuming a default, so the toggle check holds
        // whichever way the switch starts.
        boolean receiving = EduPrefStore.getInstance().isReceiveJpush(app);
        TestServer.tap(settings.findViewById(R.id.sb_jpush));
        assertEquals(!receiving, EduPrefStore.getInstance().isReceiveJpush(app));

        TestServer.tap(settings.findViewById(R.id.rl_clear_cache));
        TestServer.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // After the clear is confirmed, the size label reads "0KB".
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_clear_cache)).getText().toString());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }
}
