/*
 * Drives the Me tab's profile flows end to end under Robolectric against a local API server
 * started fresh for each test: picking a preset avatar and nickname, opening the account's profile
 * screen, uploading a picked picture as the face, the empty order list, and the review and comment
 * tabs. Each test starts screens from the signed-in host activity and pops the intents they launch
 * from its shadow, then builds the next activity from that intent. Results are checked on screen
 * and also on the server's side, by logging in again or by reading one of its endpoints directly.
 * meTabRow is the shared path from the main screen's Me tab to one of its rows.
 */
package com.lorlanex.android.tiku.frg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.account.util.UserStore;
import com.android.tiku.architect.activity.CommentCommitActivity;
import com.lorlanex.android.tiku.activity.MyCommentActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ChooseUserHeaderActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.support.v7.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** The Me tab's profile screens under TikuApp: the avatar chooser ("我的资料"), the account's profile route /userInfo, 我的订单 and 我的评价. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileJobsTest {
    /**
     * Started in signIn and stopped in signOut, so no test sees another test's orders or comments.
     */
    private ApiServer server;
    /**
     * The signed-in activity that every test launches screens from; shadowOf(host) records the
     * intents it starts.
     */
    private FragmentActivity host;

    /**
     * Runs before each test: a new server, then the scheduler hook, then sign-in.
     */
    @Before
    public void signIn() throws Exception {
        server = TestServer.start();
        // Swapping Schedulers.io() for the immediate scheduler makes network work run on the
        // calling thread, which is why most assertions can follow a tap with no waiting.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        host = TestServer.signIn(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    /**
     * UserStore is a singleton, so the user is cleared to keep it from carrying into the next
     * test; resetting the hooks restores the real IO scheduler before the server goes away.
     */
    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
        RxJavaHooks.reset();
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePictureChosenForTheAvatarBecomesTheUsersFace() throws Exception {
        // the Me tab is on the main screen, which a user reaches with a chosen subject
        QuestionBox box = new QuestionBox();
        // Seeds the preferences as a user who chose category "11" and subject box 502 would have
        // them, with 502 as the current box.
        box.setId(502L);
        box.setName("经济法基础");
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(host, 11, Collections.singletonList(box));
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "502");
        // MineFragment is added straight into the host's content frame, and commitNow makes its
        // view exist before the row is tapped.
        MineFragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The user-info row starts the tiku ChooseUserHeaderActivity, whose intent is popped and
        // used to build the chooser.
        TestServer.tap(TestServer.laidOut(host).findViewById(R.id.rlyt_my_user_info));
        Intent next = shadowOf(host).getNextStartedActivity();
        ChooseUserHeaderActivity avatar = TestServer.laidOut(Robolectric.buildActivity(ChooseUserHeaderActivity.class, next).setup().get());
        RecyclerView pictures = avatar.findViewById(R.id.choose_header_list_recycle_view);
        // The chooser offers 12 preset pictures.
        assertEquals(12, pictures.getAdapter().getItemCount());

        EditText nick = avatar.findViewById(R.id.choose_header_set_nick_edit);
        TestServer.tap(nick); // tapped to type the nickname in
        nick.setText("学员一");
        // Adapter position 7 is tapped; the assertions below expect that item to resolve to
        // header/12.png.
        TestServer.tap(pictures.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.item_header_image));
        // The title bar's right button submits the nickname and picture together; success shows
        // the toast and finishes the chooser.
        TestServer.tap(avatar.findViewById(R.id.btn_title_right));
        assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(avatar.isFinishing());
        assertEquals("http://m.example/static/header/12.png", UserStore.getInstance().getUser().getFace());
        // the Me tab hears of it (ON_FRESH_USER_HEADER) and loads the new face at once
        Object face = mine.requireView().findViewById(R.id.civ_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // Glide keeps its request target as a tag on the avatar view; reading that target's
        // private model field shows which URL was requested, with no real image load needed.
        Field model = face.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals("http://m.example/static/header/12.png", model.get(face));
        assertEquals("学员一", UserStore.getInstance().getUser().getNickName());
        // A fresh login through UserApiImpl shows that the server stored the face, not only the
        // local UserStore.
        assertEquals("http://m.example/static/header/12.png",
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first().data.faceUrl);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theProfileRouteOpensTheAccountsProfileScreen() {
        // start only launches an intent from the host; the test checks its target and then builds
        // the screen from it.
        UserInfoActivity.start(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity profile = TestServer.laidOut(Robolectric.buildActivity(UserInfoActivity.class, next).setup().get());
        // "Learner One" is the signed-in account's nickname, so the screen shows the server's
        // profile data.
        assertEquals("Learner One", ((TextView) TestServer.onScreen(profile.findViewById(R.id.user_info_nick_name_view))).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePicturePickedOnTheProfileScreenIsUploadedForTheFace() throws Exception {
        UserInfoActivity.start(host);
        Activity profile = TestServer.laidOut(Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get());
        // This row opens the account module's own ChooseUserHeaderActivity, a different class from
        // the tiku chooser imported above.
        TestServer.tap(profile.findViewById(R.id.user_info_change_header_layout));
        Activity avatar = Robolectric.buildActivity(com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        // the picker hands back a picture of the device
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // An 8x8 PNG is encoded and registered under the content Uri, so the chooser can read real
        // image bytes when it opens that Uri.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(avatar.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The chooser's pending startActivityForResult is answered with RESULT_OK and the Uri as
        // data, as a system picker would answer it.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling the main looper runs the posted upload callbacks before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(avatar.isFinishing());
        String face = UserStore.getInstance().getUser().getFace();
        // A face on the image host means an uploaded address rather than a preset one; the face is
        // passed as the message so a failure prints the actual value.
        assertTrue(face, face.startsWith("http://img.example/"));
        assertEquals(face, new UserApiImpl().login("learner1", "pass1234").toBlocking().first().data.faceUrl);
    }

    /** The screen a row of the Me tab opens: the main screen (reached with a chosen subject), its Me tab, then the row, by taps. */
    private Intent meTabRow(int row) {
        // The subject must be chosen before HomeActivity is built.
        TestServer.chooseSubject(host);
        HomeActivity home = TestServer.laidOut(Robolectric.buildActivity(HomeActivity.class).setup().get());
        TestServer.tap(home.findViewById(R.id.tab3));
        // The home is laid out first so the row being tapped has a size and position.
        TestServer.tap(TestServer.laidOut(home).findViewById(row));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myOrdersTellsAUserWithNoOrdersSo() {
        Intent next = meTabRow(R.id.rlyt_my_orders);
        assertEquals(OrderGroupListActivity.class.getName(), next.getComponent().getClassName());
        OrderGroupListActivity orders = TestServer.laidOut(Robolectric.buildActivity(OrderGroupListActivity.class, next).setup().get());
        // A user with no orders gets the empty-state text, and onScreen is applied to it.
        TestServer.onScreen(TestServer.withText(orders.getWindow().getDecorView(), "您还没有订单"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBoughtCourseIsReviewedFromMyCommentsBesideTheQuestionCommentPosted() throws Exception {
        // learner1 has the free course 3002 and has commented on question 2001 (through the app's own APIs)
        String token = UserHelper.getUserPassport(host);
        // The free order and the comment are created through the app's own APIs with the signed-in
        // passport token, so the screen has data to list.
        DataApiFactory.getInstance().getServerApi().createFreeGoodsOrder("3002", "terminal_app_android", token, 0).toBlocking().first();
        ApiFactory.getInstance().getJApi().addComment(token, 2, 2001L, "应收账款是资产", null, null, 1).toBlocking().first();
        MyCommentActivity mine = TestServer.laidOut(Robolectric.buildActivity(MyCommentActivity.class, meTabRow(R.id.rlyt_my_comment)).setup().get());
        View screen = mine.getWindow().getDecorView();
        TestServer.onScreen(TestServer.withText(screen, "我的评价"));
        // 未评价 lists the course; its 评价 opens the review form
        TestServer.await(() -> TestServer.withText(TestServer.laidOut(screen), "经济法基础冲刺班") != null);
        TestServer.tap(TestServer.withText(screen, "评价"));
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(CommentCommitActivity.class.getName(), next.getComponent().getClassName());
        CommentCommitActivity form = TestServer.laidOut(Robolectric.buildActivity(CommentCommitActivity.class, next).setup().get());
        View formScreen = form.getWindow().getDecorView();
        TestServer.onScreen(TestServer.withText(formScreen, "经济法基础冲刺班"));
        // After the middle tap the server record is expected to read star 3.
        TestServer.tap(form.findViewById(R.id.rating_bar)); // its middle: three stars
        EditText text = form.findViewById(R.id.edit_text_comment);
        TestServer.tap(text);
        text.setText("讲得清楚，好懂");
        TestServer.tap(TestServer.withText(formScreen, "提交"));
        // The submission completes asynchronously, so the test waits for the form to finish before
        // reading the toast.
        TestServer.await(form::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // 已评价 now lists it, and the stand-in holds the review
        TestServer.tap(TestServer.withText(screen, "已评价"));
        // frames lets the pager's scroll to the tapped tab run before the new page is searched.
        TestServer.frames(mine);
        TestServer.await(() -> TestServer.withText(TestServer.laidOut(screen), "查看评价") != null);
        TestServer.onScreen(TestServer.withText(screen, "查看评价"));
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 is the 已评价 page, which must no longer show 暂无评价.
        assertNull(TestServer.withText(mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView(), "暂无评价"));
        // The goods_list endpoint with type=1 is read over plain HTTP; the \A delimiter makes the
        // Scanner return the whole body as one token.
        try (java.util.Scanner in = new java.util.Scanner(new URL("http://127.0.0.1:" + server.port() + "/mobile/v2/comment/goods_list?type=1&zaltenex_token=" + token).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("\"star\":3,\"evaluation\":\"讲得清楚，好懂\""));
        }
        // 答疑评论: the comment, over its question
        TestServer.tap(TestServer.withText(screen, "答疑评论"));
        TestServer.frames(mine);
        TestServer.await(() -> TestServer.withText(TestServer.laidOut(screen), "我的点评：应收账款是资产") != null);
        TestServer.onScreen(TestServer.withText(screen, "我的点评：应收账款是资产"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCourseToReviewIsStillListedAfterTheOtherTabs() throws Exception {
        // A single free order gives 未评价 one course to list.
        DataApiFactory.getInstance().getServerApi().createFreeGoodsOrder("3002", "terminal_app_android", UserHelper.getUserPassport(host), 0).toBlocking().first();
        MyCommentActivity mine = TestServer.laidOut(Robolectric.buildActivity(MyCommentActivity.class, meTabRow(R.id.rlyt_my_comment)).setup().get());
        View screen = mine.getWindow().getDecorView();
        TestServer.await(() -> TestServer.withText(TestServer.laidOut(screen), "经济法基础冲刺班") != null);
        // to 答疑评论, which lets 未评价's page go, and back
        TestServer.tap(TestServer.withText(screen, "答疑评论"));
        TestServer.frames(mine);
        // The tab is found on a freshly laid-out screen, since its views are rebuilt after the
        // switch.
        TestServer.tap(TestServer.withText(TestServer.laidOut(screen), "未评价"));
        TestServer.frames(mine);
        TestServer.await(() -> TestServer.withText(TestServer.laidOut(screen), "经济法基础冲刺班") != null);
        TestServer.onScreen(TestServer.withText(screen, "经济法基础冲刺班"));
        // Page 0, rebuilt after the other tabs, must list the course again rather than show 暂无评价.
        assertNull(TestServer.withText(mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView(), "暂无评价"));
    }
}
