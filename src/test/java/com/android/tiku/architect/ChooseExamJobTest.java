package com.android.tiku.architect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.tiku.architect.activity.HistoryTestExamActivity;
import com.android.tiku.architect.activity.SelectExamActivity;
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

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.TestServer;

/** Job 9, choosing the exam and its subjects through the route /selectExam, and the past-papers link. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExamJobTest {
    private static ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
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

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theChosenExamsSubjectBecomesTheCurrentQuestionBox() throws Exception {
        new DefaultUriRequest(host, "/selectExam").start();
        SelectExamActivity select = opened(host, SelectExamActivity.class);
        ExpandableListView exams = select.findViewById(R.id.expandListview);
        await(() -> exams.getExpandableListAdapter() != null);
        assertEquals("初级会计职称", childName(exams));
        exams.expandGroup(0);
        exams.performItemClick(null, 1, 0);

        EditSubjectActivity subjects = opened(select, EditSubjectActivity.class);
        RecyclerView rows = subjects.findViewById(R.id.edit_subject_parent_recycler_view);
        await(() -> remain(rows) != null && remain(rows).getAdapter().getItemCount() == 2);
        RecyclerView remain = remain(rows);
        remain.measure(0, 0);
        remain.layout(0, 0, 1000, 1000);
        TextView second = remain.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_edit_remain_choose_view);
        assertEquals("+ 经济法基础题库", second.getText().toString());
        second.performClick();
        subjects.findViewById(R.id.right_title_view).performClick();
        await(subjects::isFinishing);

        assertEquals("11", EduPrefStore.getInstance().getSecondCategory(host));
        assertEquals("502", EduPrefStore.getInstance().getQuestionIds(host));
        assertEquals("502", EduPrefStore.getInstance().getCurrentQuestionBoxId(host));

        // the main screen's Me tab resumes with the chosen subjects: it runs the boxes' SQL then
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = MineFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals("初级会计职称", ((TextView) mine.requireView().findViewById(R.id.tv_switch_desc)).getText().toString());
    }

    private static String childName(ExpandableListView exams) {
        return ((com.android.tiku.architect.storage.bean.Categories) exams.getExpandableListAdapter().getChild(0, 0)).getName();
    }

    private static RecyclerView remain(RecyclerView rows) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView.findViewById(R.id.remain_category_list_sub_recycler_view);
    }

    @Test
    public void theProgramsPastPapersLinkOpensTheOlderScreen() {
        AppRedirecter.redirect(host, "app://redirect/mokao", null, null, null, null);
        assertEquals(HistoryTestExamActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
