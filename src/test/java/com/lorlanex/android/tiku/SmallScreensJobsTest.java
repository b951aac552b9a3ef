/*
 * Runs the smaller screens' jobs end to end under Robolectric against one local API server, signed
 * in as learner1. Each screen is opened the way the program opens it (a router path, an ActUtils
 * opener or AppRedirecter). The next screen is then built from the intent that screen queued, and
 * the test taps or fills real views. Results are checked in the screens' views and toasts and in
 * the lines MiscRoutes records from the requests the server received. Each test gets a fresh bare
 * host Activity with learner1 signed in, and the user is cleared after it.
 */
package com.lorlanex.android.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorlanex.android.tiku.activity.NewBrushRankActivity;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import android.widget.ListView;
import java.util.Arrays;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.ui.collection.MyCollectionActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorlanex.android.tiku.ui.help.solution.QuestionSolutionActivity;
import android.view.View;
import java.util.ArrayList;
import com.android.tiku.architect.model.BrushRankList;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.android.tiku.architect.activity.brushquestion.BrushQuestionActivity;
import com.android.tiku.architect.activity.brushquestion.BrushReportActivity;
import com.android.tiku.architect.activity.brushquestion.BrushQuestionRecordListActivity;
import com.android.tiku.architect.frg.BrushRankListFragment;
import com.android.tiku.architect.common.ui.question.BrushOptionPanel;
import com.android.tiku.architect.common.ui.question.BrushQuestionPanel;
import com.android.tiku.architect.model.Question;
import com.lorlanex.android.tiku.activity.ExerciseRecordActivity;
import com.lorlanex.android.tiku.activity.brushquestion.ChooseUserHeaderActivity;
import com.android.tiku.architect.activity.CollectionActivity;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.model.wrapper.HtmlElementWrapper;
import java.lang.reflect.Field;
import com.velrono.data.DataApiFactory;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import com.zaltenex.ghost.image.picker.PhotoPicker;
import java.io.File;
import java.io.FileOutputStream;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.newgift.NewGiftActivity;
import com.lorlanex.android.tiku.ui.feedback.FeedBackActivity;
import com.lorlanex.android.tiku.ui.help.helpcenter.HelpActivity;
import com.lorlanex.android.tiku.ui.help.UseGuideVideoActivity;
import com.lorlanex.android.tiku.utils.ActUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.sankuai.waimai.router.service.ServiceLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;
import server.MiscRoutes;

/**
 * The smaller screens' jobs as the program opens them (its route or opener), signed in as learner1
 * against the server stand-in: send feedback, the help centre, claim the new-user gift, the brush-question
 * board, the favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensJobsTest {
    /**
     * Started once for the class; MiscRoutes.received(server) lists what it received, in order.
     */
    private static ApiServer server;
    /**
     * A bare Activity that every screen in a test is first started from.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Registers AccountServiceImpl as the IAccountService implementation, so router service
        // lookups from these screens find it.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        TestServer.use(server);
        // Initialised with the application object of the current test.
        DataApiFactory.getInstance().init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Signs in through the same result handler the sign-in screens use; toBlocking().first()
        // waits for the login reply.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        // Clears the signed-in user so the next test's sign-in starts from nothing.
        UserStore.getInstance().clearUser(host);
    }

    private <T extends Activity> T opened(Class<T> screen) {
        return opened(host, screen);
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Pops the oldest start still queued on from's shadow, so repeated calls follow the
        // screens in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The texts under a view; a rich text view draws its parsed html itself, so its elements are read. */
    @SuppressWarnings("unchecked")
    private static String shown(View v, StringBuilder out) {
        // Checked before TextView so a rich text view is read from its parsed elements rather than
        // from getText. Each element's value is appended, then one "|".
        if (v instanceof ImageTextView) {
            try {
                Field f = ImageTextView.class.getDeclaredField("mModel");
                // mModel is private, so the field is opened by reflection.
                f.setAccessible(true);
                for (HtmlElementWrapper e : (List<HtmlElementWrapper>) f.get(v)) out.append(e.value);
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible field fails the test rather than silently adding
                // nothing.
                throw new AssertionError(e);
            }
            out.append('|');
        } else if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), out);
        return out.toString();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
    }

    private static String last() {
        List<String> got = MiscRoutes.received(server);
        // The newest line the server recorded, or "" when it has recorded none.
        return got.isEmpty() ? "" : got.get(got.size() - 1);
    }

    /** Fills the feedback form: the type picked in its sheet, the text and the contact. */
    private static void fill(FeedBackActivity fb, String content, String contact) {
        fb.findViewById(R.id.fb_type).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.fb_type_group)).check(R.id.fb_rb_wrong_question);
        // Runs the sheet's queued callbacks so the chosen type is on the form before the texts are
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) fb.findViewById(R.id.fb_content)).setText(content);
        ((EditText) fb.findViewById(R.id.fb_contact)).setText(contact);
    }

    @Test
    public void feedbackFromTheMeTabReachesTheFeedbackService() throws Exception {
        ActUtils.toFeedBackAct(host, false);
        FeedBackActivity fb = opened(FeedBackActivity.class);
        fill(fb, "错题本里的解析看不到图片", "13800000001");
        // The type view shows the picked type's label.
        assertEquals("错题本", ((TextView) fb.findViewById(R.id.fb_type)).getText().toString());
        fb.findViewById(R.id.fb_send_btn).performClick();
        until(fb::isFinishing);
        assertTrue(fb.isFinishing());
        // The recorded request carries the user's uid and places the picked type in front of the
        // content, joined by a comma.
        assertEquals("feedback uid=1001 level=FEEDBACK [1005] 反馈类型: 程序错误<br>反馈内容: 错题本,错题本里的解析看不到图片<br>"
                + "反馈人联系方式: 13800000001", last());
    }

    @Test
    public void feedbackThatCannotBeSentStaysOnTheForm() throws Exception {
        ActUtils.toFeedBackAct(host, false);
        FeedBackActivity fb = opened(FeedBackActivity.class);
        fill(fb, "错题本里的解析看不到图片", "13800000001");
        // Set only after the form is filled, so only the send fails.
        System.setProperty("app.server", "http://127.0.0.1:1/"); // the feedback service can't be reached
        fb.findViewById(R.id.fb_send_btn).performClick();
        // Waiting on either outcome lets the wait end whether or not the send fails; the
        // assertions below tell which happened.
        until(() -> fb.isFinishing() || "反馈失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.isFinishing());
        assertEquals("反馈失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedScreenshotIsUploadedAndLinkedInTheFeedback() throws Exception {
        ActUtils.toFeedBackAct(host, false);
        FeedBackActivity fb = opened(FeedBackActivity.class);
        // An 8×8 PNG in the screen's cache directory serves as the picked screenshot.
        File shot = new File(fb.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup picker = fb.findViewById(R.id.fb_photo_picker);
        // The picker's last child is its add button, which starts the photo picker for a result.
        picker.getChildAt(picker.getChildCount() - 1).performClick();
        // Delivers the picker's result as RESULT_OK with the file's path in the selected-photos
        // extra.
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.EXTRA_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(shot.getPath()))));
        fill(fb, "截图里的题目没有解析", "learner1@mail.example");
        fb.findViewById(R.id.fb_send_btn).performClick();
        until(fb::isFinishing);
        List<String> got = MiscRoutes.received(server);
        // The upload is recorded just before the feedback itself, as a line of the form "image
        // <id>".
        String image = got.get(got.size() - 2);
        assertTrue(image, image.startsWith("image "));
        // substring(6) drops "image "; e.g. "image 42" gives 42, which must appear in the image
        // link placed in the feedback text.
        assertTrue(last(), last().contains("<br>反馈图片: http://img.example/feedback/" + image.substring(6) + ".jpg反馈人联系方式: learner1@mail.example"));
    }

    @Test
    public void feedbackIsHeldBackUntilItsRulesAreMet() throws Exception {
        ActUtils.toFeedBackAct(host, false);
        FeedBackActivity fb = opened(FeedBackActivity.class);
        int before = MiscRoutes.received(server).size();
        ((EditText) fb.findViewById(R.id.fb_content)).setText("没有选择类型的反馈");
        fb.findViewById(R.id.fb_send_btn).performClick();
        // With no type picked, sending stops with the type-required toast.
        assertEquals(fb.getString(R.string.require_feedback_type), ShadowToast.getTextOfLatestToast());
        fill(fb, "<script>alert(1)</script>", "");
        fb.findViewById(R.id.fb_send_btn).performClick();
        // Content containing markup is refused with the illegal-characters toast.
        assertEquals("描述包含非法字符", ShadowToast.getTextOfLatestToast());
        fill(fb, "看不到图片的解析", "not-a-phone");
        fb.findViewById(R.id.fb_send_btn).performClick();
        // A contact that is neither a valid phone nor a valid mail address is refused with the
        // format-error toast.
        assertEquals(fb.getString(R.string.feedback_contact_format_error), ShadowToast.getTextOfLatestToast());
        // None of the three refused sends reached the server.
        assertEquals(before, MiscRoutes.received(server).size());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theHelpCentreRouteOpensTheHelpScreenWhichShowsTheServersLists() throws Exception {
        // The router path alone opens the help screen from the host.
        new DefaultUriRequest(host, "/helpCenter").start();
        HelpActivity help = TestServer.laidOut(opened(HelpActivity.class));
        // the title bar: back, the title and the guide-video entry on its right, which opens the guide video
        ViewGroup bar = help.findViewById(R.id.title_bar);
        assertEquals("<|帮助中心|使用指南|", shown(bar, new StringBuilder()));
        // Child 2 of the title bar is the guide-video entry, after the back arrow and the title.
        TestServer.tap(bar.getChildAt(2));
        assertEquals(UseGuideVideoActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        GridView grid = help.findViewById(R.id.multi_grid_view);
        // Waits until both pager pages exist and the grid holds its two entries from the server.
        until(() -> help.getSupportFragmentManager().getFragments().size() == 2 && grid.getCount() == 2);
        // Lays the screen out so the grid has child views to tap.
        TestServer.laidOut(help);
        View entry = grid.getChildAt(0);
        assertEquals("我的订单", ((TextView) entry).getText().toString());
        TestServer.tap(entry);
        assertEquals(OrderGroupListActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertEquals("购课售后", ((ViewPager) help.findViewById(R.id.viewPager)).getAdapter().getPageTitle(1));

        Fragment page = help.getSupportFragmentManager().getFragments().get(0);
        // The first page's view is the list of common problems, each row showing a question in
        // text1 and its answer in text2.
        ListView problems = (ListView) page.getView();
        View first = problems.getChildAt(0);
        assertEquals("如何更换题库？", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("在“我的”页点击“更换题库”。", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());

        // a question opens its answer page, where the user says the answer helped
        TestServer.tap(first);
        // The answer page is built from the start the help screen queued for the tapped row.
        QuestionSolutionActivity answer = Robolectric.buildActivity(QuestionSolutionActivity.class,
                shadowOf(help).getNextStartedActivity()).setup().get();
        TextView question = answer.findViewById(R.id.tv_question);
        until(() -> question.length() > 0);
        assertEquals("如何更换题库？", question.getText().toString());
        // The answer is loaded into a WebView as data, so it is read from the shadow's last
        // loadDataWithBaseURL call.
        assertEquals("在“我的”页点击“更换题库”。", shadowOf((WebView) answer.findViewById(R.id.tv_solution)).getLastLoadDataWithBaseURL().data);
        answer.findViewById(R.id.tv_helpful).performClick();
        TextView asked = answer.findViewById(R.id.tv_detect_helpful);
        until(() -> "感谢您的反馈".contentEquals(asked.getText()));
        assertEquals("感谢您的反馈", asked.getText().toString());
        // The vote record names the problem's id, the user's uid and helpful=1.
        assertEquals("vote problem=11 uid=1001 helpful=1", last());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theGiftPagesShareAsksForThePosterAndASharedPosterClaimsTheGift() throws Exception {
        // The route passes the page's address in the extra "extra_url".
        new DefaultUriRequest(host, "/newGiftAct").putExtra("extra_url", "http://m.example/gift").start();
        NewGiftActivity gift = TestServer.laidOut(opened(NewGiftActivity.class));
        WebView page = gift.findViewById(R.id.web_view);
        TestServer.onScreen(gift.findViewById(R.id.title_back_view));
        // Feeds the page's share link to its WebViewClient as if the page had navigated there; the
        // ids come from its query.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://share?from=xinrenlibao&groupId=3001&goodsid=3001");
        // the poster's code and background load, and the share sheet opens with the poster
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The poster request carries the group id, the goods id and the user's uid.
        assertEquals("poster gid=3001 id=3001 uid=1001", last());
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertNotEquals(gift.getString(R.string.share_failed_tips), ShadowToast.getTextOfLatestToast());
        // 微信, tapped on the laid-out sheet
        shadowOf(Looper.getMainLooper()).idle();
        // The option list is found from the content view's root, which holds the whole popup.
        TextView weChat = (TextView) ((RecyclerView) sheet.getContentView().getRootView().findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("微信", weChat.getText().toString());
        TestServer.tap(weChat);

        // WeChat reports the poster shared
        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_SHARE_COURSE_WX_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        // On success the page is called back through javascript with the group id, the goods id
        // and the uid.
        assertEquals("javascript:lingqu_giveLesson(3001,3001,1001)", shadowOf(page).getLastLoadedUrl());
    }
    @Test
    public void aGiftLinkWithANonNumericIdAsksNothing() throws Exception {
        new DefaultUriRequest(host, "/newGiftAct").putExtra("extra_url", "http://m.example/gift").start();
        NewGiftActivity gift = opened(NewGiftActivity.class);
        WebView page = gift.findViewById(R.id.web_view);
        int before = MiscRoutes.received(server).size();
        // groupId is not a number, so the share is dropped before any request is sent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "app://share?from=xinrenlibao&groupId=abc&goodsid=3001");
        shadowOf(Looper.getMainLooper()).idle();
        // The server's record count must be unchanged.
        assertEquals(before, MiscRoutes.received(server).size());
        // The id fails before the request starts, so no poster is pending and no failure is shown.
        assertNotEquals(gift.getString(R.string.share_failed_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChallengeStartedFromTheBoardIsReportedAndLeadsTheWeeksBoardTheBrushLinkOpens() throws Exception {
        EduPrefStore prefs = EduPrefStore.getInstance();
        // Category 11 with two stored question boxes, 501 being current, so the board has two
        // subject tabs.
        prefs.setSecondCategory(host, "11");
        prefs.saveEditSubjectAlreadyChoose(host, 11, Arrays.asList(box(501, 111, "初级会计实务题库"), box(502, 112, "经济法基础题库")));
        prefs.setCurrentQuestionBoxId(host, "501");
        AppRedirecter.redirect(host, "app://redirect/brush_question", null, null, null, null);
        NewBrushRankActivity rank = TestServer.laidOut(opened(NewBrushRankActivity.class));
        // the first visit's guide shows over the board after 200 ms
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        BrushRankListFragment board = (BrushRankListFragment) rank.getSupportFragmentManager().getFragments().get(0);
        // the subject tabs switch the board's subject
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rank.findViewById(R.id.tab_layout)).getChildAt(0);
        TestServer.tap(tabs.getChildAt(1));
        // The tab strip's first child holds the tabs; choosing the second makes box 502 current in
        // the stored preferences, and choosing the first restores 501.
        assertEquals("502", prefs.getCurrentQuestionBoxId(host));
        TestServer.tap(tabs.getChildAt(0));
        assertEquals("501", prefs.getCurrentQuestionBoxId(host));
        // "Start" asks a signed-in user without a picture to choose one first, in the avatar chooser
        TestServer.laidOut(rank);
        // Tapping Start with no avatar opens a popup, and its choose-header view starts the avatar
        // chooser.
        TestServer.tap(board.enterLayout);
        TestServer.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_header_view));
        Intent choose = shadowOf(rank).getNextStartedActivity();
        ChooseUserHeaderActivity avatar = TestServer.laidOut(Robolectric.buildActivity(ChooseUserHeaderActivity.class, choose).setup().get());
        android.support.v7.widget.RecyclerView pictures = avatar.findViewById(R.id.choose_header_list_recycle_view);
        // The picture at adapter position 7 is chosen, then the title bar's right button confirms
        // it and closes the chooser.
        TestServer.tap(pictures.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.item_header_image));
        TestServer.tap(avatar.findViewById(R.id.btn_title_right));
        until(avatar::isFinishing);
        // its back closes it as well
        ChooseUserHeaderActivity back = TestServer.laidOut(Robolectric.buildActivity(ChooseUserHeaderActivity.class, choose).setup().get());
        TestServer.tap(back.findViewById(R.id.tv_arrow_title));
        assertTrue(back.isFinishing());

        // With an avatar now set, Start opens the challenge directly.
        board.enterLayout.performClick();
        BrushQuestionActivity challenge = opened(rank, BrushQuestionActivity.class);
        TextView right = challenge.findViewById(R.id.brush_question_number_view);
        // Waits until the question panel has been laid out with a height, so its options can be
        // clicked.
        until(() -> challenge.findViewById(R.id.brush_question_panel).getHeight() > 0);
        assertTrue(challenge.findViewById(R.id.practices_header_tv_middle).getHeight() > 0);
        // two questions answered right, the third wrong: the run ends and the two are handed in
        answer(challenge, true);
        answer(challenge, true);
        // Each right answer raises the count; the wrong third answer ends the run and submits it,
        // which the success toast confirms.
        assertEquals("已答对 2 题", right.getText().toString());
        answer(challenge, false);
        until(() -> "提交挑战记录成功".equals(ShadowToast.getTextOfLatestToast()));
        // the run's report, not all right, leads to the analysis
        challenge.findViewById(R.id.brush_show_report_enter_view).performClick();
        // The report is started from the challenge, and the same intent is reused below to build a
        // second report.
        Intent run = shadowOf(challenge).getNextStartedActivity();
        BrushReportActivity report = TestServer.laidOut(Robolectric.buildActivity(BrushReportActivity.class, run).setup().get());
        assertEquals("答对 2 题", ((TextView) TestServer.onScreen(report.findViewById(R.id.brush_report_not_all_finish_count_view))).getText().toString());
        TextView analysis = report.findViewById(R.id.show_brush_record_analysis_view);
        // A run that is not all right offers the analysis of the wrong answers, which opens the
        // exercise record.
        assertEquals("答错的题目：查看解析", analysis.getText().toString());
        TestServer.tap(analysis);
        assertEquals(ExerciseRecordActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        // the report's rank button leads back to the board
        BrushReportActivity ranked = TestServer.laidOut(Robolectric.buildActivity(BrushReportActivity.class, run).setup().get());
        TestServer.tap(ranked.findViewById(R.id.brush_report_show_rank_view));
        // The report's rank button only closes the report, returning to the board under it.
        assertTrue(ranked.isFinishing());

        AppRedirecter.redirect(host, "app://redirect/brush_question", null, null, null, null);
        NewBrushRankActivity again = opened(NewBrushRankActivity.class);
        TextView own = again.findViewById(R.id.brush_rank_own_rank_number);
        until(() -> own.getText().toString().startsWith("本周"));
        // The week's board now ranks the user first with the two right answers of the run.
        assertEquals("本周第1名", own.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(own.getHeight() > 0 && again.findViewById(R.id.brush_rank_enter_layout).getHeight() > 0);
        assertEquals("2", ((TextView) again.findViewById(R.id.brush_rank_own_answer_number)).getText().toString());
        ListView list = again.findViewById(R.id.brush_rank_listview);
        // Data rows start after the list's header views, so the first entry's position is
        // getHeaderViewsCount().
        assertEquals("Learner One", ((BrushRankList.BrushList) list.getAdapter().getItem(list.getHeaderViewsCount())).name);
        // its row reads as one line: the count beside the avatar, not under it
        View row = list.getChildAt(list.getHeaderViewsCount()), face = TestServer.onScreen(row.findViewById(R.id.common_item_brush_rank_img_view)), count = TestServer.onScreen(row.findViewById(R.id.common_item_brush_rank_number_view));
        // The count's top lies above the avatar's bottom and its left is at or past the avatar's
        // right, so both sit on one line.
        assertTrue(count.getTop() < face.getBottom() && count.getLeft() >= face.getRight());
        // the board's records list the run under the user's best
        list.getAdapter().getView(0, null, list).findViewById(R.id.brush_record).performClick();
        BrushQuestionRecordListActivity runs = opened(again, BrushQuestionRecordListActivity.class);
        ListView rows = runs.findViewById(R.id.brush_record_listview);
        // Three rows in the records list; the best count and the run's row both read 2.
        until(() -> rows.getAdapter().getCount() == 3);
        assertEquals("2道", ((TextView) runs.findViewById(R.id.brush_record_history_best_view)).getText().toString());
        assertEquals("2道", ((TextView) rows.getChildAt(1).findViewById(R.id.item_brush_record_count_view)).getText().toString());
    }

    /** Answers the challenge's question in its option panel: its key's options (confirmed if several), or one that is not. */
    private static void answer(BrushQuestionActivity challenge, boolean right) throws Exception {
        // The question's key is held in the option panel's private topic field, read by
        // reflection.
        BrushOptionPanel options = ((BrushQuestionPanel) challenge.findViewById(R.id.brush_question_panel)).getBrushOptionPanel();
        Field topic = BrushOptionPanel.class.getDeclaredField("topic");
        topic.setAccessible(true);
        Question.Topic t = (Question.Topic) topic.get(options);
        View ok = challenge.findViewById(R.id.text_ok);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Option i is letter 'A'+i. A right answer clicks every option whose letter is in the
            // key; a wrong answer clicks the first option outside it and stops. Example: key "AC"
            // clicks A and C when right, and B when wrong.
            if (t.answer_option.contains(String.valueOf((char) ('A' + i))) != right) continue;
            assertTrue(options.getChildAt(i).isShown());
            options.getChildAt(i).performClick();
            if (!right) break;
        }
        // For qtype 1 the choice only counts once text_ok is tapped, so that button must be shown.
        if (t.qtype == 1) {
            assertTrue(ok.isShown());
            ok.performClick();
        }
        // Lets the panel's posted work run before the next question is answered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the id, the category and the name are set; the favourites and board tests need nothing
     * more.
     */
    private static QuestionBox box(long id, int category, String name) {
        QuestionBox box = new QuestionBox();
        box.setId(id);
        box.setCategory_id(category);
        box.setName(name);
        return box;
    }

    /** The texts of a favourites list's rows, as its adapter binds them. */
    private static String rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is bound into a fresh holder of view type 0, so rows are read even when
            // they are not laid out. Example: a question and its subject give
            // "[question|subject]".
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            out.append("[").append(((TextView) row.itemView.findViewById(android.R.id.text1)).getText())
                    .append("|").append(((TextView) row.itemView.findViewById(android.R.id.text2)).getText()).append("]");
        }
        return out.toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void starredQuestionsShowNewestFirstAndBySubjectInTheMeTabsFavourites() throws Exception {
        EduPrefStore.getInstance().setSecondCategory(host, "11");
        EduPrefStore.getInstance().saveEditSubjectAlreadyChoose(host, 11,
                Arrays.asList(box(501, 111, "初级会计实务题库"), box(502, 112, "经济法基础题库")));
        // Stars question 2001 in box 501 first and question 2008 in box 502 second.
        for (String[] q : new String[][]{{"501", "2001"}, {"502", "2008"}}) {
            String[] reply = new String[1];
            // The one-element array lets the callback, which can only capture effectively final
            // locals, hand its outcome to the wait below.
            CommonDataLoader.getInstance().addQuestionCollect(host, () -> "star", q[0], q[1], "0", new IBaseLoadHandler() {
                public void onDataBack(Object data) { reply[0] = "ok"; }
                public void onDataFail(DataFailType type) { reply[0] = type.name(); }
            });
            // Each star is waited for before the next, so the server receives them in this order.
            until(() -> reply[0] != null);
        }
        ActUtils.toCollectListAct(host, false);
        MyCollectionActivity favourites = TestServer.laidOut(opened(MyCollectionActivity.class));
        ViewPager tabs = favourites.findViewById(R.id.view_pager);
        assertEquals("最新收藏", tabs.getAdapter().getPageTitle(0));
        Fragment newest = favourites.getSupportFragmentManager().getFragments().get(0);
        until(() -> rows(newest).length() > 0);
        // The newest favourite, 2008, is listed first, each row with the name of its subject's
        // box.
        assertEquals("[下列法的形式中，效力最高的是（ ）。|经济法基础题库][下列各项中，属于资产要素的是（ ）。|初级会计实务题库]", rows(newest));
        // a tap opens the question with its analysis, as the older favourites list does
        RecyclerView list = newest.getView().findViewById(R.id.recycler_view);
        TestServer.laidOut(favourites);
        // The screen must be laid out before the list's first child can be tapped.
        TestServer.tap(list.getChildAt(0));
        CollectionActivity question = opened(favourites, CollectionActivity.class);
        until(() -> shown(question.getWindow().getDecorView(), new StringBuilder()).contains("下列法的形式中，效力最高的是（ ）。"));
        assertTrue(shown(question.getWindow().getDecorView(), new StringBuilder()).contains("下列法的形式中，效力最高的是（ ）。"));
        // on screen under its header: the question's options and 查看解析
        TestServer.laidOut(question);
        // Each part must be on screen under the header, not merely present in the view tree.
        TestServer.onScreen(question.findViewById(R.id.collection_header_iv_left));
        TestServer.onScreen(question.findViewById(R.id.llyt_solution_choice_panel));
        TestServer.onScreen(question.findViewById(R.id.btn_expand));

        tabs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The by-subject tab nests its pages in a child fragment manager, and its first page is
        // for the first stored box.
        Fragment bySubject = favourites.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(0);
        until(() -> rows(bySubject).length() > 0);
        // Only box 501's starred question is listed on the first subject's page.
        assertEquals("[下列各项中，属于资产要素的是（ ）。|初级会计实务题库]", rows(bySubject));
    }
}
