/*
 * Robolectric tests that sign in learner1 against a local test server before each test and walk
 * the exam and subject choosers by tapping real views. Each test then checks what the app stored
 * in its preferences. The server starts once for the whole class. Each test follows started
 * intents from screen to screen with opened, waits on replies with TestServer.await, and calls
 * laidOut again before it looks up views.
 */
package com.android.tiku.architect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.activity.HistoryTestExamActivity;
import com.android.tiku.architect.activity.SelectExamActivity;
import com.android.tiku.architect.activity.SelectJustExamActivity;
import com.android.tiku.architect.activity.editsubject.EditSubjectActivity;
import com.android.tiku.architect.storage.QuestionBoxStorage;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.frg.MineFragment;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.sankuai.waimai.router.common.DefaultUriRequest;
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

import server.ApiServer;
import server.TestServer;

/** Choosing the exam and its subjects as the main screen sends a user with none or from the list by category, and the past-papers link. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExamJobTest {
    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
     */
    private static ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Registers the account service implementation once, before any signIn runs.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        TestServer.use(server);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // toBlocking().first() waits for the login reply, so the user is stored before the test
        // body runs.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
    }

    @After
    public void signOut() {
        UserStore.getInstance().clearUser(host);
        // The box storage keeps the database it first opened for the tests after this one: left there, the
        // boxes chosen here would have their Me tab ask for permissions on boxes their user never chose.
        QuestionBoxStorage.getInstance().clearAll();
    }

    /**
     * Takes the next intent the given activity started, checks that it targets screen, then
     * creates that screen with it. Each call consumes one intent, so calls must follow the order
     * in which screens were started.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theChosenExamsSubjectsBecomeTheQuestionBoxes() throws Exception {
        // The fresh user has no exam chosen, so Home itself must start the exam chooser, which
        // opened below asserts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // offline, the exam list says so; back online, a tap on its page loads the exams
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline check.
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network reads as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        SelectJustExamActivity select = TestServer.laidOut(opened(home, SelectJustExamActivity.class));
        assertTrue(select.findViewById(R.id.error_page).isShown());
        shadowOf(net).setActiveNetworkInfo(online);
        TestServer.tap(select.findViewById(R.id.iv_error_page));
        RecyclerView exams = select.findViewById(R.id.select_exam_recycle_view);
        // The exam list loads asynchronously after the retry tap, so the test waits for rows.
        TestServer.await(() -> exams.getAdapter().getItemCount() > 0);
        TextView exam = TestServer.laidOut(select).findViewById(R.id.item_select_just_exam);
        assertEquals("初级会计职称", exam.getText().toString());
        TestServer.tap(exam);

        EditSubjectActivity subjects = TestServer.laidOut(opened(select, EditSubjectActivity.class));
        RecyclerView rows = subjects.findViewById(R.id.edit_subject_parent_recycler_view);
        // Waits until the second row's list of subjects still to choose exists and holds both
        // subjects. remain returns null until that row is laid out.
        TestServer.await(() -> remain(TestServer.laidOut(subjects), rows) != null && remain(subjects, rows).getChildCount() == 2);
        // Each tap moves the added subject out of the remaining list, so the next subject moves up
        // to child 0.
        for (String subject : new String[]{"+ 初级会计实务题库", "+ 经济法基础题库"}) {
            TextView add = remain(subjects, rows).getChildAt(0).findViewById(R.id.item_edit_remain_choose_view);
            assertEquals(subject, add.getText().toString());
            TestServer.tap(add);
            TestServer.laidOut(subjects);
        }
        // The title bar's right button ends the choice, and the screen finishing marks that it is
        // done.
        TestServer.tap(subjects.findViewById(R.id.right_title_view));
        TestServer.await(subjects::isFinishing);

        // Both subjects were saved in tap order: category 11, ids "501,502", and the first subject
        // as the current box.
        assertEquals("11", EduPrefStore.getInstance().getSecondCategory(host));
        assertEquals("501,502", EduPrefStore.getInstance().getQuestionIds(host));
        assertEquals("501", EduPrefStore.getInstance().getCurrentQuestionBoxId(host));

        // the main screen's Me tab resumes with the chosen subjects: it runs the boxes' SQL then
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        // commitNow attaches the fragment at once, so its view can be read on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals("初级会计职称", ((TextView) mine.requireView().findViewById(R.id.tv_switch_desc)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theExamChosenFromTheListByCategoryAndItsSubjectAreSaved() throws Exception {
        // the program's route to the exam list by category (the 更换题库 of a multi-exam build)
        new DefaultUriRequest(host, "/selectExam").start();
        // The route starts the category list from the host, which opened then checks.
        SelectExamActivity select = TestServer.laidOut(opened(host, SelectExamActivity.class));
        ExpandableListView exams = select.findViewById(R.id.expandListview);
        // The adapter is set only after the category reply arrives.
        TestServer.await(() -> exams.getExpandableListAdapter() != null);
        // a category of no fixed label shows its own name
        assertEquals("会计类", ((TextView) TestServer.laidOut(select).findViewById(R.id.group_text)).getText().toString());
        TestServer.tap(TestServer.laidOut(select).findViewById(R.id.img_arrow)); // the category opens: its exams
        TextView exam = TestServer.laidOut(select).findViewById(R.id.tv_name);
        assertEquals("初级会计职称", exam.getText().toString());
        TestServer.tap(exam);

        EditSubjectActivity subjects = TestServer.laidOut(opened(select, EditSubjectActivity.class));
        RecyclerView rows = subjects.findViewById(R.id.edit_subject_parent_recycler_view);
        TestServer.await(() -> remain(TestServer.laidOut(subjects), rows) != null && remain(subjects, rows).getChildCount() == 2);
        // This time only the second subject, child 1, is added.
        TextView add = remain(subjects, rows).getChildAt(1).findViewById(R.id.item_edit_remain_choose_view);
        assertEquals("+ 经济法基础题库", add.getText().toString());
        TestServer.tap(add);
        TestServer.tap(TestServer.laidOut(subjects).findViewById(R.id.right_title_view));
        TestServer.await(subjects::isFinishing);

        assertEquals("11", EduPrefStore.getInstance().getSecondCategory(host));
        // With one subject chosen, the saved ids and the current box are both 502.
        assertEquals("502", EduPrefStore.getInstance().getQuestionIds(host));
        assertEquals("502", EduPrefStore.getInstance().getCurrentQuestionBoxId(host));
    }

    /** The exam's subjects still to choose, in the second row of the subject chooser. */
    private static RecyclerView remain(Activity subjects, RecyclerView rows) {
        // Null until the list has laid out its second row, which is why the waits call laidOut
        // first.
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView.findViewById(R.id.remain_category_list_sub_recycler_view);
    }

    @Test
    public void theProgramsPastPapersLinkOpensTheOlderScreen() {
        // The past-papers link starts the older exam screen directly from the host.
        AppRedirecter.redirect(host, "app://redirect/mokao", null, null, null, null);
        assertEquals(HistoryTestExamActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
