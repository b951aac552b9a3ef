package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.time.Duration;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JoinLiveLessonTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("app.server", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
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
    public void aStudentJoinsTheLessonAndTheirChatMessageShowsInTheDiscussion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        // The app's WeChat/Alipay plugin (common.utils.LivePlugin) is not in the build yet: a plugin class
        // that cannot be made leaves the room without one, as LiveClass.init allows.
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new LiveClassLauncher().setContext(lessons).setAppId("tiku").setAppVer("1").setAppName("题库")
                .setOrgId(2).setCourseName("会计").setSid(5001).setSubSid(6001).setPluginClass(ILivePlugin.class)
                .setWechatAppId("一班").setAppToken("prd1").setAppIMKey("imkey").setLessonId(7)
                .setAppUid(1).setAppUsername("Ann").validate());
        Intent room = shadowOf(lessons).getNextStartedActivity();
        assertEquals(LiveClassActivity.class.getName(), room.getComponent().getClassName());

        ActivityController<LiveClassActivity> controller = Robolectric.buildActivity(LiveClassActivity.class, room).setup();
        LiveClassActivity activity = controller.get();
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait); // the system's answer to the room's request for portrait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // signs in, joins the channel and the chat

        activity.findViewById(R.id.lc_p_discuss_input_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText("老师好");
        input.findViewById(R.id.lc_p_text_input_send).performClick();

        View list = activity.findViewById(R.id.lc_p_discuss_recyclerview);
        for (int i = 0; i < 100 && !shows(list, "老师好"); i++) { // the chat filter answers off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the sent message is in the discussion list", shows(list, "老师好"));
        controller.pause().stop().destroy();
    }
}
