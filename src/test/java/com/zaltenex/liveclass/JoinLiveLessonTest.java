/*
 * Drives the live-lesson room end to end under Robolectric. Each room test follows the learner's
 * launch route through the proxy screen into LiveClassActivity, then feeds suite-app packets into
 * the room and checks which buttons and dialogs appear or open. One server is started for the
 * whole class and stopped after the last test, so every test shares its state. enterRoom is the
 * common entry: it grants permissions, signs in, launches, waits for the channel step to start the
 * room, builds the room and forces portrait before idling for the room's own sign-in. arrive
 * pushes a JSON packet into the suite service and drains the main looper so views reflect it
 * before the next assertion.
 */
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
import android.webkit.WebView;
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

import com.android.tiku.common.activity.TikuLiveActivity;
import com.android.tiku.common.utils.LivePlugin;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.activity.TikuLiveActivityProxy;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.ChannelHelper;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import server.ApiServer;
import server.TestServer;

/** Under the manifest's Application (TikuApp), signed in as learner1 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JoinLiveLessonTest {
    /**
     * Static because it is started once in startServer and shared by every test of the class until
     * stopServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // The app.server property is cleared before stopping, so no value left in it carries over
        // to test classes that run later in the same JVM.
        System.clearProperty("app.server");
        server.stop();
    }

    /**
     * Depth-first search: true when v or any descendant is a TextView whose text contains the
     * substring. Visibility is not checked, so hidden rows also count. A view that is neither a
     * TextView nor a ViewGroup ends the branch with false.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** learner1 joins lesson 7 from the /tikuLive route; the room, turned to portrait, signed in to its channel. */
    private static ActivityController<LiveClassActivity> enterRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Sets nativeLibraryDir to a newly created, empty temporary directory, so code that reads
        // this path during room setup finds a directory that exists.
        app.getApplicationInfo().nativeLibraryDir = Files.createTempDirectory("lib").toString();
        // The four permissions are granted before any screen starts, so the launch path never
        // stops at a runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        // A bare Activity acts as the calling screen. toBlocking().first() waits for the login
        // answer, and handleLoginResult stores it, so the launch below runs signed in.
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(lessons, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // The older launcher test uses the same 5001/6001 pair and shows that a 0 in the first
        // slot keeps a lesson from opening.
        TikuLiveActivityProxy.launch(lessons, new ChannelHelper.ChannelParams(5001, 6001, "会计", 7)); // the /tikuLive route
        // getNextStartedActivity removes the intent from the queue. Asserting its class proves the
        // route goes through the proxy screen before the room.
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(TikuLiveActivityProxy.class.getName(), proxy.getComponent().getClassName());
        // Setting the proxy up starts the channel step. Its answer comes back asynchronously, so
        // the room's start is polled for on the next line rather than read at once.
        Robolectric.buildActivity(TikuLiveActivityProxy.class, proxy).setup(); // ChannelHelper asks for the UDB token
        // peek rather than get, so the intent stays queued for the next line to take.
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null); // then ChannelHelper.enterChannel starts the launcher
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveClassActivity.class.getName(), room.getComponent().getClassName());
        // The launcher travels as a Serializable extra under KEY_LAUNCHER, and the room must run
        // with the LivePlugin plugin class.
        assertEquals(LivePlugin.class, ((LiveClassLauncher) room.getSerializableExtra("KEY_LAUNCHER")).getPluginClass());

        ActivityController<LiveClassActivity> controller = Robolectric.buildActivity(LiveClassActivity.class, room).setup();
        LiveClassActivity activity = controller.get();
        // The current configuration is copied and only orientation is changed, so the screen size
        // from the test's qualifiers stays as it was.
        Configuration portrait = new Configuration(activity.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait); // the system's answer to the room's request for portrait
        // Advances the main looper's clock by 3 seconds so that tasks posted with delays during
        // setup run before the room is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // signs in, joins the channel and the chat
        return controller;
    }

    /** A packet of the channel's suite app, as the channel delivers it to the room. */
    private static void arrive(String json) {
        // UTF-8 is used because packets carry Chinese text. The packet goes to the suite service
        // held by the LiveClass singleton, and idle() then runs the UI updates it posted.
        LiveClass.INSTANCE.getSuiteService().onProtocolArrived(json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aStudentJoinsTheLessonAndTheirChatMessageShowsInTheDiscussion() throws Exception {
        ActivityController<LiveClassActivity> controller = enterRoom();
        LiveClassActivity activity = controller.get();
        TestServer.laidOut(activity);
        // the camera switch of the control bar and the chat input stand clear of the goods/coupon/rank column
        View camera = activity.findViewById(R.id.lc_p_control_btn_cam_with_guide);
        // The switch's selected state flips only if the tap reaches it, so this checks that
        // nothing in the float column covers the switch.
        TestServer.tap(camera);
        assertTrue(camera.isSelected());
        // the lesson has no goods and no open ranking: their float buttons are hidden, as is the
        // landscape side panel's button; coupons the teacher hands out show 优惠券, which opens them
        assertFalse(activity.findViewById(R.id.lc_p_btn_goods).isShown());
        assertFalse(activity.findViewById(R.id.lc_p_btn_rank).isShown());
        assertFalse(activity.findViewById(R.id.lc_btn_show_side).isShown());
        View coupon = activity.findViewById(R.id.lc_p_btn_coupon);
        assertFalse(coupon.isShown());
        // Even with show false, a packet that lists coupon 11 is enough for the coupon button to
        // be laid out and tapped next, and the tap opens the coupon dialog.
        arrive("{\"cmd\":\"coupons\",\"show\":false,\"couponIds\":[11]}");
        TestServer.tap(TestServer.laidOut(coupon));
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently created dialog, which here is the one the
        // coupon tap opened.
        Dialog coupons = ShadowDialog.getLatestDialog();
        assertTrue(coupons.isShowing());
        assertNotNull(coupons.findViewById(R.id.lc_dialog_coupon_webview));
        // The dialog is closed through its portrait close button so that it does not cover the
        // taps that follow.
        TestServer.tap(coupons.findViewById(R.id.lc_dialog_coupon_close_p));
        // the discussion's "+", art a finger finds, hides the control bar and brings it back
        ImageView plus = activity.findViewById(R.id.lc_p_discuss_plus_with_guide);
        assertNotNull(plus.getDrawable());
        TestServer.tap(plus);
        // Layout runs again before isShown so that the visibility change made by the tap is
        // applied before it is read.
        assertFalse(TestServer.laidOut(camera).isShown());
        TestServer.tap(plus);
        assertTrue(TestServer.laidOut(camera).isShown());
        // Tapping the input field opens a separate input dialog. The text is typed there and sent
        // with that dialog's send button, not the room's.
        TestServer.tap(activity.findViewById(R.id.lc_p_discuss_input_msg));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.lc_p_text_input_edit)).setText("老师好");
        input.findViewById(R.id.lc_p_text_input_send).performClick();

        View list = activity.findViewById(R.id.lc_p_discuss_recyclerview);
        // Polls at most 1000 rounds. Each round sleeps 20 ms of real time for the background
        // thread and then runs 100 ms of main-looper time, so the worst case is about 20 seconds
        // of wall time.
        for (int i = 0; i < 1000 && !shows(list, "老师好"); i++) { // the chat filter answers off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the sent message is in the discussion list", shows(list, "老师好"));
        // The room is taken through its full teardown so that it stops before the next test builds
        // another one.
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRankListAndTheGoodsTheTeacherOpensShowTheirButtonsAndOpenFromThem() throws Exception {
        ActivityController<LiveClassActivity> controller = enterRoom();
        LiveClassActivity activity = TestServer.laidOut(controller.get());
        // the teacher opens the rank list: 排行榜 opens it, with the rows sent, on its page
        View rank = activity.findViewById(R.id.lc_p_btn_rank);
        // The rankList packet opens the list and carries one row. The same data must reach the
        // page when 排行榜 is tapped.
        arrive("{\"cmd\":\"rankList\",\"open\":true,\"data\":[{\"name\":\"learner2\",\"score\":95}]}");
        TestServer.tap(TestServer.laidOut(rank));
        Dialog rankList = ShadowDialog.getLatestDialog();
        assertTrue(rankList.isShowing());
        TestServer.onScreen(TestServer.laidOut(rankList.findViewById(R.id.lc_rank_close_p)));
        // The rows reach the rank WebView through a pushData('…') script call. The script itself
        // is the assertion message, so a failure shows what was sent.
        String pushed = shadowOf((WebView) rankList.findViewById(R.id.lc_rank_webview)).getLastEvaluatedJavascript();
        assertTrue(pushed, pushed.startsWith("pushData('") && pushed.contains("learner2") && pushed.contains("95"));
        // closing it hides 排行榜 and its list
        arrive("{\"cmd\":\"rankList\",\"open\":false}");
        assertFalse(rankList.isShowing());
        assertFalse(rank.isShown());

        // the teacher shows goods: 商品 lists them and a good opens its course page; hiding them hides 商品
        View goods = activity.findViewById(R.id.lc_p_btn_goods);
        arrive("{\"cmd\":\"goods\",\"show\":true,\"goods\":[{\"id\":3001,\"name\":\"初级会计实务精讲班\",\"price\":299.0}]}");
        // When goods are shown, a "+1" badge appears next to the goods button.
        assertEquals("+1", ((TextView) TestServer.onScreen(activity.findViewById(R.id.lc_goods_add_one))).getText().toString());
        TestServer.tap(TestServer.laidOut(goods));
        Dialog list = ShadowDialog.getLatestDialog();
        View decor = TestServer.laidOut(list.getWindow().getDecorView());
        // The price 299.0 from the packet is displayed with two decimals and a ¥ sign, as ¥299.00.
        TestServer.onScreen(TestServer.withText(decor, "¥299.00"));
        TestServer.tap(TestServer.withText(decor, "初级会计实务精讲班"));
        // Tapping a good starts GoodsDetailActivity, with the packet's id 3001 passed as an int
        // extra under extra_goods_id.
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(3001, course.getIntExtra("extra_goods_id", 0));
        arrive("{\"cmd\":\"goods\",\"show\":false}");
        assertFalse(list.isShowing());
        assertFalse(goods.isShown());

        // in landscape the title bar has 商品, the action bar 排行
        TestServer.tap(activity.findViewById(R.id.lc_p_toolbar_btn_landscape));
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land");
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // Goods are sent again after rotating, so the landscape title bar has its cart entry to
        // open.
        arrive("{\"cmd\":\"goods\",\"show\":true,\"goods\":[{\"id\":3001,\"name\":\"初级会计实务精讲班\",\"price\":299.0}]}");
        TestServer.laidOut(activity);
        TestServer.tap(activity.findViewById(R.id.lc_title_cart));
        // The assertion is made on the same dialog object used in portrait, so the room reuses
        // that goods dialog across the orientation change.
        assertTrue(list.isShowing());
        TestServer.tap(TestServer.laidOut(list.findViewById(R.id.lc_dialog_goods_close)));
        // A rank packet with empty data still opens the list. The landscape rank button then shows
        // the same dialog object as before.
        arrive("{\"cmd\":\"rankList\",\"open\":true,\"data\":[]}");
        TestServer.tap(TestServer.laidOut(activity.findViewById(R.id.lc_action_btn_rank)));
        assertTrue(rankList.isShowing());
        controller.pause().stop().destroy();
    }

    /** The older screens' launcher (a shared lesson, their class list) says whether the lesson opens. */
    @Test
    public void theOlderLauncherOpensALessonAndSaysSoOnlyWhenItCan() throws Exception {
        // This test does not use enterRoom. It signs in on its own and calls the older launcher
        // directly, checking its boolean result.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Activity lessons = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(lessons, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // The passport and app id come from the signed-in state and the app's manifest helper.
        // They are passed as given to both launch calls.
        String passport = UserHelper.getUserPassport(lessons);
        String appId = com.lorlanex.android.tiku.utils.Manifest.getAppId(lessons);
        // a shared lesson that names no channel does not open
        assertFalse(TikuLiveActivity.launch(lessons, 0, 6001, "会计", passport, Constants.wxAppId, appId, 99, 7));
        // The looper is drained before checking, so the assertion also rules out a start that was
        // posted for later.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // With channel 5001 the call returns true, but the room starts later, after the channel
        // step, so the start is polled for.
        assertTrue(TikuLiveActivity.launch(lessons, 5001, 6001, "会计", passport, Constants.wxAppId, appId, 99, 7));
        TestServer.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LiveClassActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
