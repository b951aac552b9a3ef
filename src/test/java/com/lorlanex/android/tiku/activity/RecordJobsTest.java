/*
 * Robolectric tests cover the Me tab's practice records and the report they reopen, the older
 * background queue service that fetches a paper's answers, and the address, order and delivery
 * screens, all against one local test server for the class. Before each case the IO scheduler is
 * made immediate, the stored user is cleared and learner1 signs in. Two cases then sign in
 * learner2, whose submissions of paper 901 leave learner1's records as they are. The cases seed
 * data through the app's API factories or raw OkHttp posts, open screens from a freshly built Me
 * tab, poll through TestServer until asynchronous loads arrive, and check what is laid out and on
 * screen.
 */
package com.lorlanex.android.tiku.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.activity.ExerciseReportActivity;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.android.tiku.architect.service.BackgroundQueueService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.velrono.data.DataApiFactory;
import com.zaltenex.newclass.address.UserAddressDetailActivity;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;
import server.TestServer;

/** The Me tab's practice records, deliveries and addresses, signed in as learner1 against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    /**
     * Static and shared by all cases, because it is started in startServer and stopped in
     * stopServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Reset once after the class, since signIn sets the hook again before every case.
        RxJavaHooks.reset();
    }

    @Before
    public void signIn() throws Exception {
        TestServer.use(server);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Clearing first makes sure a learner2 sign-in left by an earlier case is replaced before
        // learner1 signs in.
        UserStore.getInstance().clearUser(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(activity, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    private static String token() {
        // Read again on each call, so after a case signs learner2 in it returns learner2's token.
        return ServiceFactory.getAccountService().getHqToken();
    }

    /** Taps an entry of the Me tab and opens the screen it starts. */
    private static <T extends Activity> T openFromMe(int entry, Class<T> screen) {
        // A new host and Me tab on each call, so the tab reflects whoever is signed in now.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // performClick runs the entry's listener directly, without layout.
        mine.requireView().findViewById(entry).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /**
     * TestServer.until only waits; the assertion makes a timeout fail the case instead of letting
     * it run on.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        TestServer.until(done);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Walks the tree depth first, adding each TextView's text, parents before children, and
     * returns out so calls can be chained.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChapterAttemptIsListedInTheRecordsAndReopensItsReport() throws Exception {
        // The same category id, 111, that getHomework and submitHomework use below.
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(RuntimeEnvironment.getApplication(), "111");
        JsonObject hw = ApiFactory.getInstance().getJApi().getHomework(token(), 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0)
                .toBlocking().first().data;
        // The exerciseInfo id is the homework id that the submission uses and that the reopened
        // report's intent must carry.
        long hwId = hw.getAsJsonObject("exerciseInfo").get("id").getAsLong();
        // Submits answers for 2001 and 2002 under the chapter name; the row later reads 共2题 and
        // 答对1题, so one of the two answers counts as right.
        ApiFactory.getInstance().getJApi().submitHomework(token(), 2, 111, 601, hwId, 0, 1000,
                "[{\"question_id\":2001,\"answer\":[\"B\"]},{\"question_id\":2002,\"answer\":[\"A\"]}]", "第一章 会计概述", null)
                .toBlocking().first();

        // a past paper handed in from the paper screen
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/qbox_api/v1/paper/submit")
                .post(new FormBody.Builder().add("zaltenex_token", token()).add("box_id", "501").add("paper_id", "902")
                        .add("paper_type", "2").add("json_answer_list", "[{\"question_id\":2001,\"answer\":[\"B\"]}]").build())
                .build()).execute().close();

        // Laid out so the list builds its rows: getChildAt holds only the views that layout
        // created.
        ExerciseRecordActivity records = TestServer.laidOut(openFromMe(R.id.tv_record, ExerciseRecordActivity.class));
        ListView list = records.findViewById(R.id.lv_record);
        // The adapter is set and filled asynchronously, so the wait is for at least one row.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestServer.laidOut(records);
        List<String> shown = texts(TestServer.onScreen(list.getChildAt(0)), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("第一章 会计概述") && shown.contains("共2题") && shown.contains("答对1题"));

        TestServer.tap(records.findViewById(R.id.rb_real));
        // The real-paper list sits in the fragment at index 1 of the activity's fragment manager.
        // It shares the id lv_record with the chapter list, so it is searched under that
        // fragment's view.
        ListView papers = records.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.lv_record);
        // Exactly one paper, 902, was submitted above, so the count must be 1.
        await(() -> papers.getAdapter() != null && papers.getAdapter().getCount() == 1);
        TestServer.frames(TestServer.laidOut(records));
        assertTrue(papers.getChildCount() == 1);
        assertTrue(texts(TestServer.onScreen(papers.getChildAt(0)), new ArrayList<>()).contains("2020年初级会计实务真题"));

        // Back on the chapter tab, the list found earlier is used again; its row 0 is the attempt
        // checked before.
        TestServer.tap(records.findViewById(R.id.rb_chapter));
        TestServer.frames(records);
        TestServer.tap(list.getChildAt(0));
        Intent report = shadowOf(records).getNextStartedActivity();
        // The id travels as a String extra, hence String.valueOf on the long.
        assertEquals(String.valueOf(hwId), report.getStringExtra("homeworkId"));
        ExerciseReportActivity reopened = Robolectric.buildActivity(ExerciseReportActivity.class, report).setup().get();
        ListView tree = reopened.findViewById(R.id.lv_tree);
        await(() -> tree.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the header's ring runs, then shows the counts
        TestServer.laidOut(reopened);
        // the report's header (the list's first row): the attempt's one wrong question; the chapter's row below it
        assertEquals("1", ((TextView) TestServer.onScreen(tree.findViewById(R.id.tv_wrong))).getText().toString());
        // Child 1 is the first chapter row below the header. Its title is compared only if
        // onScreen hands back the same view; otherwise the empty string makes the assertion fail.
        TextView chapter = tree.getChildAt(1).findViewById(R.id.tv_title);
        assertEquals("第一章 会计概述", TestServer.onScreen(chapter) == chapter ? chapter.getText().toString() : "");
        // 错题解析 opens the wrong question's analysis, 全部解析 all of them, a question's number in the grid that one
        android.widget.GridView grid = tree.findViewById(R.id.sticky_report_gv);
        // Three taps, each of which must start HomeworkSolutionActivity. With, say, 4 columns,
        // getChildAt(4) is the first number cell of the grid's second row.
        for (View step : new View[]{reopened.findViewById(R.id.llt_feedback), reopened.findViewById(R.id.llt_setting), grid.getChildAt(grid.getNumColumns())}) { // the grid's first row is its section's title
            TestServer.tap(step);
            // peek first, so a tap that starts nothing fails with the tapped view named.
            // getNextStartedActivity then removes the intent, so each tap's check sees only its
            // own.
            assertNotNull(String.valueOf(step), shadowOf(reopened).peekNextStartedActivity());
            assertEquals("com.android.tiku.architect.activity.HomeworkSolutionActivity", shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        }

        // the records' back closes them
        TestServer.tap(TestServer.laidOut(records).findViewById(R.id.tv_arrow_title));
        assertTrue(records.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChapterAttemptIsStillListedAfterTheSimulatedPapersTab() throws Exception {
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(RuntimeEnvironment.getApplication(), "111");
        // A single-answer attempt in category 111, seeded the same way as in the first case.
        long hwId = ApiFactory.getInstance().getJApi().getHomework(token(), 111, 601, 701, 1, "0,1,2,3,4,5,6", 2, 0)
                .toBlocking().first().data.getAsJsonObject("exerciseInfo").get("id").getAsLong();
        ApiFactory.getInstance().getJApi().submitHomework(token(), 2, 111, 601, hwId, 0, 1000,
                "[{\"question_id\":2001,\"answer\":[\"B\"]}]", "第一章 会计概述", null).toBlocking().first();
        ExerciseRecordActivity records = TestServer.laidOut(openFromMe(R.id.tv_record, ExerciseRecordActivity.class));
        // The whole window is searched, so the text is found on whichever page shows it.
        View screen = records.getWindow().getDecorView();
        // withText is null until a view with that text exists; laidOut is applied inside each
        // poll, so rows built from newly arrived data are found.
        await(() -> TestServer.withText(TestServer.laidOut(screen), "第一章 会计概述") != null);
        // 模拟 lets the chapters' page go; back on 章节, the attempt is listed again
        TestServer.tap(records.findViewById(R.id.rb_simulate));
        TestServer.frames(records);
        TestServer.tap(records.findViewById(R.id.rb_chapter));
        TestServer.frames(records);
        await(() -> TestServer.withText(TestServer.laidOut(screen), "第一章 会计概述") != null);
        // The found view must also be on screen, not only present in the tree.
        TestServer.onScreen(TestServer.withText(screen, "第一章 会计概述"));
    }

    /** The older queue service brings back a simulated paper's answers batch after batch, past the ten threads of its pool. */
    @Test
    public void theOlderQueueServiceBringsBackEveryBatchOfAnswers() throws Exception {
        // learner2's paper: learner1's are counted by the cases here
        LoginResultHandleDelegate.create(Robolectric.buildActivity(Activity.class).setup().get(), false).handleLoginResult(
                new UserApiImpl().login("learner2", "abcd5678").toBlocking().first());
        // One client serves both the submission and the read-back.
        OkHttpClient http = new OkHttpClient();
        // Submits an attempt on paper 901, so the server holds a user answer record for it.
        http.newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/qbox_api/v1/paper/submit")
                .post(new FormBody.Builder().add("zaltenex_token", token()).add("box_id", "501").add("paper_id", "901")
                        .add("paper_type", "3").add("json_answer_list", "[{\"question_id\":2001,\"answer\":[\"B\"]}]").build())
                .build()).execute().close();
        String attempts = http.newCall(new Request.Builder().url("http://127.0.0.1:" + server.port()
                + "/qbox_api/v1/record/get_paper_user_answer?zaltenex_token=" + token() + "&box_id=501&paper_ids=901").build()).execute().body().string();
        // The response's list is keyed by paper id; the id of entry 901 is the userAnsId that the
        // service fetches answers with.
        String userAnsId = JsonParser.parseString(attempts).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("901").get("id").getAsString();
        // Only created, never bound: onStartCommand is called directly below.
        BackgroundQueueService service = Robolectric.buildService(BackgroundQueueService.class).create().get();
        // mLoopThread is read by reflection, so each batch can wait for the service's dispatching
        // thread to end before the next start.
        Field loop = BackgroundQueueService.class.getDeclaredField("mLoopThread");
        loop.setAccessible(true);
        // Eleven starts, with start ids 1 to 11, so the last start is the first past ten.
        for (int i = 0; i < 11; i++) {
            List<Object> back = new ArrayList<>();
            // A fresh list and handler for each batch. After the handler's own processing, the
            // override records its userAnswer field, so each wait sees only its own batch.
            PaperDetailDataHandler answers = new PaperDetailDataHandler("2001", new PaperContent()) {
                @Override
                public void onDataAllBack() {
                    super.onDataAllBack();
                    back.add(userAnswer);
                }
            };
            service.onStartCommand(new Intent().putExtra("userAnsId", userAnsId).putExtra("paperQuestionIds", "2001")
                    .putExtra("environmentTag", "test").putExtra("dataHandler", answers), 0, i + 1);
            // Exactly one callback per batch.
            await(() -> back.size() == 1);
            // the batch's end stops the dispatching thread; the next start begins another
            ((Thread) loop.get(service)).join();
        }
        // Ends the service after the last batch.
        service.onDestroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSimulatedPaperIsStillListedAfterTheChaptersTab() throws Exception {
        // learner2's records, which the other cases here leave as they are
        LoginResultHandleDelegate.create(Robolectric.buildActivity(Activity.class).setup().get(), false).handleLoginResult(
                new UserApiImpl().login("learner2", "abcd5678").toBlocking().first());
        EduPrefStore.getInstance().setCurrentQuestionCategoryId(RuntimeEnvironment.getApplication(), "111");
        // learner2's attempt on paper 901, whose title the 模拟 page must list.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/qbox_api/v1/paper/submit")
                .post(new FormBody.Builder().add("zaltenex_token", token()).add("box_id", "501").add("paper_id", "901")
                        .add("paper_type", "3").add("json_answer_list", "[{\"question_id\":2001,\"answer\":[\"B\"]}]").build())
                .build()).execute().close();
        ExerciseRecordActivity records = TestServer.laidOut(openFromMe(R.id.tv_record, ExerciseRecordActivity.class));
        TestServer.tap(records.findViewById(R.id.rb_simulate));
        // Lets the switch to the 模拟 tab settle before its page is searched.
        TestServer.frames(records);
        // simulated() is looked up again on every poll, since the page behind the tag can be a new
        // fragment after a tab switch.
        await(() -> TestServer.withText(TestServer.laidOut(simulated(records)), "初级会计实务模拟卷一") != null);
        // 章节 lets the simulated papers' page go; back on 模拟, the paper is listed again
        TestServer.tap(records.findViewById(R.id.rb_chapter));
        TestServer.frames(records);
        TestServer.tap(records.findViewById(R.id.rb_simulate));
        TestServer.frames(records);
        await(() -> TestServer.withText(TestServer.laidOut(simulated(records)), "初级会计实务模拟卷一") != null);
        TestServer.onScreen(TestServer.withText(simulated(records), "初级会计实务模拟卷一"));
    }

    /** The 模拟 tab's page as it stands (the pager's third). */
    private static View simulated(ExerciseRecordActivity records) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so position
        // 2 is the third page; requireView throws if that page has no view.
        return records.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").requireView();
    }

    /** Taps an entry of the Me tab, laid out, and opens the screen it starts, laid out. */
    private static <T extends Activity> T tappedFromMe(int entry, Class<T> screen) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment mine = MineFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The host is laid out first, so the entry has bounds to take the tap.
        TestServer.tap(TestServer.laidOut(host).findViewById(entry));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return TestServer.laidOut(Robolectric.buildActivity(screen, started).setup().get());
    }

    /** A finger tap on a list's row, laid out. */
    private static void tapRow(ListView list, int position) {
        // Lays the list's activity out, then turns the adapter position into a child index by
        // subtracting the first visible position: position 3 with first visible 2 taps child 1.
        TestServer.laidOut((Activity) list.getContext());
        TestServer.tap(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /** Fills the address form by taps (the area picked in its spinner's list) and saves it; returns the form. */
    private static UserAddressDetailActivity save(Activity from, String name, String mobile, int area, String detail) throws Exception {
        // The form is built from the intent that the previous tap started on from.
        UserAddressDetailActivity form = TestServer.laidOut(Robolectric.buildActivity(UserAddressDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get());
        Spinner areas = form.findViewById(R.id.address_area);
        // Waits until the area spinner has loaded its three choices; area indexes them from 0 to
        // 2.
        await(() -> areas.getCount() == 3);
        TestServer.tap(areas);
        // Tapping the spinner opens its dropdown as a popup window, whose content view is the list
        // of choices.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestServer.tap(choices.getChildAt(area));
        assertEquals(area, areas.getSelectedItemPosition());
        type(form, R.id.address_name, name);
        type(form, R.id.address_mobile, mobile);
        type(form, R.id.address_detail, detail);
        // Save is tapped even when fields are empty; the caller checks the outcome, a toast or the
        // form finishing.
        TestServer.tap(form.findViewById(R.id.address_save));
        return form;
    }

    private static void type(Activity form, int field, String text) {
        // The field is tapped first, as a user would focus it, and then its text is set directly.
        TestServer.tap(form.findViewById(field));
        ((EditText) form.findViewById(field)).setText(text);
    }

    private static ListView addressList(UserAddressManListActivity screen, int count) throws Exception {
        ListView list = screen.findViewById(R.id.address_list_view);
        // Waits for exactly count rows, so the list reflects every save made before it was opened.
        await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void addressesAreAddedAndChangedOneIsSetOnAPaidOrderAndItsShipmentConfirmed() throws Exception {
        // Creates a free order for goods 3002, then takes the id of the first entry of the type-2
        // list as the order given an address below.
        DataApiFactory.getInstance().getServerApi().createFreeGoodsOrder("3002", "terminal_app_android", token(), 0).toBlocking().first();
        long order = DataApiFactory.getInstance().getServerApi().getUserOrderBeanListByType(2, 0, 1, token()).toBlocking().first().data.get(0).id;
        UserAddressManListActivity addresses = tappedFromMe(R.id.rlyt_my_address, UserAddressManListActivity.class);
        TestServer.tap(addresses.findViewById(R.id.address_add));
        // The first save leaves the name empty, so the form stays open with the toast; only after
        // the name is typed and saved again does it finish.
        UserAddressDetailActivity form = save(addresses, "", "13800000001", 0, "体育西路1号");
        await(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        type(form, R.id.address_name, "李明");
        TestServer.tap(form.findViewById(R.id.address_save));
        await(form::isFinishing);
        TestServer.tap(addresses.findViewById(R.id.address_add));
        // The second address uses area 2; save returns the form so its isFinishing can be awaited.
        await(save(addresses, "王芳", "13800000002", 2, "建国路2号")::isFinishing);

        // Reopened from Me, so the list loads both saved addresses.
        addresses = tappedFromMe(R.id.rlyt_my_address, UserAddressManListActivity.class);
        ListView list = addressList(addresses, 2);
        // Each row reads name and mobile, a newline, then province, city, district and detail;
        // area 0 shows as 天河区.
        assertEquals("李明 13800000001\n广东省 广州市 天河区 体育西路1号", list.getAdapter().getItem(0));
        // A row's tap opens the form for that address. Saving it with area 1 changes it in place,
        // so the count stays 2 and the district becomes 越秀区.
        tapRow(list, 0);
        await(save(addresses, "李明", "13800000001", 1, "中山路3号")::isFinishing);
        list = addressList(tappedFromMe(R.id.rlyt_my_address, UserAddressManListActivity.class), 2);
        assertEquals("李明 13800000001\n广东省 广州市 越秀区 中山路3号", list.getAdapter().getItem(0));

        // the paid order's goods go to the second address, picked on its detail
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(host, order);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView address = detail.findViewById(R.id.order_detail_address);
        // With no address set yet, the field reads 添加收货地址.
        await(() -> "添加收货地址".equals(address.getText().toString()));
        TestServer.tap(TestServer.laidOut(detail).findViewById(R.id.order_detail_address));
        // The detail starts the address list for a result, and the picker is built from that
        // intent so that a row tap sets its result.
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        UserAddressManListActivity picker = TestServer.laidOut(Robolectric.buildActivity(UserAddressManListActivity.class, pick).setup().get());
        // Row 1 is the second address, 王芳.
        tapRow(addressList(picker, 2), 1);
        // Robolectric passes no result between activities built separately, so the picker's result
        // code and intent are handed to the detail directly.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> address.getText().toString().startsWith("收货信息：王芳"));
        // On the order detail the street comes before province, city and district, the reverse of
        // the address list's order.
        assertEquals("收货信息：王芳 13800000002 建国路2号北京市 北京市 朝阳区", ((TextView) TestServer.onScreen(TestServer.laidOut(detail).findViewById(R.id.order_detail_address))).getText().toString());

        DeliveryListActivity deliveries = tappedFromMe(R.id.rlyt_my_delivery, DeliveryListActivity.class);
        ListView shipments = deliveries.findViewById(R.id.delivery_list_view);
        await(() -> shipments.getAdapter().getCount() == 1);
        // The delivery row joins goods, receiver, address and status with newlines, using the
        // address picked on the order.
        assertEquals("经济法基础冲刺班\n收货人：王芳 13800000002\n北京市 北京市 朝阳区 建国路2号\n待确认收货信息（点击确认）", shipments.getAdapter().getItem(0));
        tapRow(shipments, 0);
        // Tapping the unconfirmed row opens a dialog; its positive button confirms, and the row's
        // status then changes.
        TestServer.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> ((String) shipments.getAdapter().getItem(0)).endsWith("收货信息已确认"));
    }
}
