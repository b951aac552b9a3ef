package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.android.tiku.common.utils.LivePlugin;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.tiku.activity.TikuLiveActivityProxy;
import com.lorlanex.android.tiku.utils.ChannelHelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.ApiServer;
import server.TestServer;

/** Under the manifest's Application (TikuApp), signed in as learner1 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JoinLiveLessonTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server");
        server.stop();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStudentJoinsTheLessonAndTheirChatMessageShowsInTheDiscussion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(lessons, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        TikuLiveActivityProxy.launch(lessons, new ChannelHelper.ChannelParams(5001, 6001, "会计", 7)); // the /tikuLive route
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(TikuLiveActivityProxy.class.getName(), proxy.getComponent().getClassName());
        Robolectric.buildActivity(TikuLiveActivityProxy.class, proxy).setup(); // ChannelHelper asks for the UDB token
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null); // then ChannelHelper.enterChannel starts the launcher
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveClassActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(LivePlugin.class, ((LiveClassLauncher) room.getSerializableExtra("KEY_LAUNCHER")).getPluginClass());

        ActivityController<LiveClassActivity> controller = Robolectric.buildActivity(LiveClassActivity.class, room).setup();
        LiveClassActivity activity = controller.get();
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait); // the system's answer to the room's request for portrait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // signs in, joins the channel and the chat

        TestServer.laidOut(activity);
        // the camera switch of the control bar and the chat input stand clear of the goods/coupon/rank column
        View camera = activity.findViewById(R.id.lc_p_control_btn_cam_with_guide);
        TestServer.tap(camera);
        assertTrue(camera.isSelected());
        // the lesson has no goods and no open ranking: their float buttons are hidden, as is the
        // landscape side panel's button; coupons the teacher hands out show 优惠券, which opens them
        assertFalse(activity.findViewById(R.id.lc_p_btn_goods).isShown());
        assertFalse(activity.findViewById(R.id.lc_p_btn_rank).isShown());
        assertFalse(activity.findViewById(R.id.lc_btn_show_side).isShown());
        View coupon = activity.findViewById(R.id.lc_p_btn_coupon);
        assertFalse(coupon.isShown());
        LiveClass.INSTANCE.getSuiteService().onProtocolArrived(
                "{\"cmd\":\"coupons\",\"show\":false,\"couponIds\":[11]}".getBytes(StandardCharsets.UTF_8));
        TestServer.tap(TestServer.laidOut(coupon));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons.isShowing());
        assertNotNull(coupons.findViewById(R.id.lc_dialog_coupon_webview));
        TestServer.tap(coupons.findViewById(R.id.lc_dialog_coupon_close_p));
        // the discussion's "+", art a finger finds, hides the control bar and brings it back
        ImageView plus = activity.findViewById(R.id.lc_p_discuss_plus_with_guide);
        assertNotNull(plus.getDrawable());
        TestServer.tap(plus);
        assertFalse(TestServer.laidOut(camera).isShown());
        TestServer.tap(plus);
        assertTrue(TestServer.laidOut(camera).isShown());
        TestServer.tap(activity.findViewById(R.id.lc_p_discuss_input_msg));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText("老师好");
        input.findViewById(R.id.lc_p_text_input_send).performClick();

        View list = activity.findViewById(R.id.lc_p_discuss_recyclerview);
        for (int i = 0; i < 1000 && !shows(list, "老师好"); i++) { // the chat filter answers off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the sent message is in the discussion list", shows(list, "老师好"));
        controller.pause().stop().destroy();
    }
}
