/*
 * Drives the paper report screen end to end under Robolectric against a test API server: a learner
 * signs in, hands in answers for paper 903, then opens the report with the record id the server
 * returns. The report activity is built from the intent that PaperReportActivityV2.launch records
 * on a bare host activity rather than being started for real. The test waits until the report's
 * data has loaded and the screen is laid out, then checks the shown counts and time. It then
 * follows taps into the analysis and share screens, pulling each started intent from the shadow of
 * the activity that fired it.
 */
package com.lorlanex.android.tiku.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetPaperUserAnswerRequest;
import com.android.tiku.architect.net.request.PostPaperRequest;
import com.google.gson.JsonParser;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.solution.PaperSolutionActivity;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.platform.share.ShareDialogActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMMin;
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

/** A paper's report as PaperReportActivityV2.launch opens it, after handing in paper 903 of box 501 (2 right, 1 wrong, 1 blank). */
@RunWith(RobolectricTestRunner.class)
public class PaperReportScreenTest {
    /**
     * Started once for the whole class and shared by every test; each test hands it to TestServer
     * in its setup.
     */
    private static ApiServer server;
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        // Registers AccountServiceImpl under IAccountService so code that looks the account
        // service up through ServiceLoader finds it.
        ServiceLoader.put(IAccountService.class, AccountServiceImpl.class.getName(), AccountServiceImpl.class, true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() {
        // Runs before each test so every request of that test goes to the class's server.
        TestServer.use(server);
        // A plain activity set up through its lifecycle, used as the context for sign-in and as
        // the launcher of the report.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // toBlocking().first() waits for the login reply, so the user is stored before
        // UserHelper.getAuthorization is read in the test.
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // Box 501 must match the box id sent in the requests below.
        EduPrefStore.getInstance().setCurrentQuestionBoxId(host, "501");
    }

    @After
    public void signOut() {
        // Clearing the stored user keeps one test's sign-in from leaking into the next.
        UserStore.getInstance().clearUser(host);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aHandedInPaperShowsItsAccuracyCountsAndTime() throws Exception {
        // Three of the paper's four questions are answered here; the fourth is left blank, which
        // is why the total count shown is 4.
        String answers = "[{\"question_id\":2004,\"answer\":[\"A\"]},{\"question_id\":2006,\"answer\":[\"A\"]},{\"question_id\":2005,\"answer\":[\"B\"]}]";
        // 600000 ms is 10 minutes, the value the use-time label shows below; close() releases the
        // reply that is not read.
        HttpUtils.execute(new PostPaperRequest(501, 601, 903, 5, 0, 600000, answers).build("test")).close();
        String reply = HttpUtils.execute(new GetPaperUserAnswerRequest(UserHelper.getAuthorization(), "501", "903").build("test")).body().string();
        // The record id sits under list, then the paper id "903", then id; launch needs it to open
        // this hand-in's report.
        String id = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("list").getAsJsonObject("903").get("id").getAsString();
        PaperReportActivityV2.launch(host, "903", id);
        // launch only records an intent on the host under Robolectric, so the report is built from
        // that intent here.
        PaperReportActivityV2 report = Robolectric.buildActivity(PaperReportActivityV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The report loads its data asynchronously; a non-empty accuracy text marks that loading
        // is done.
        TestServer.until(() -> report.binding.tvAccuracy.length() > 0);
        TestServer.laidOut(report);
        // paper 903 (an essence paper, type 5) is not a scored paper type: the accuracy layout with the counts under it
        assertEquals(View.VISIBLE, report.binding.exerciseInfoLayout.getVisibility());
        // 66 fits 2 right out of 3 answered with the fraction dropped (66.7 to 66); out of all 4
        // it would be 50.
        assertEquals("66 %", ((TextView) TestServer.onScreen(report.binding.tvAccuracy)).getText().toString());
        assertEquals("用时: 10分钟", report.binding.tvUseTime.getText().toString());
        // Only checks the submit time is on screen; its text is not compared.
        TestServer.onScreen(report.binding.tvSubmitTime);
        assertEquals("1", ((TextView) TestServer.onScreen(report.findViewById(R.id.tv_wrong_count))).getText().toString());
        assertEquals("4", ((TextView) TestServer.onScreen(report.findViewById(R.id.tv_total_count))).getText().toString());
        assertEquals("2", ((TextView) TestServer.onScreen(report.findViewById(R.id.tv_correct_count))).getText().toString());

        // 错题解析 and 全部解析 open the paper's analysis
        TestServer.tap(report.binding.layoutAnalysis.tvWrongAnalysis);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the second tap.
        assertEquals(PaperSolutionActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
        TestServer.tap(report.binding.layoutAnalysis.tvAllAnalysis);
        assertEquals(PaperSolutionActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());

        // shared to a WeChat friend: a mini program card opening the user's answer report, with the share web page;
        // the card carries no sign-in token, which every recipient would see
        TestServer.tap(report.findViewById(R.id.tv_share));
        ShareDialogActivity panel = TestServer.laidOut(Robolectric.buildActivity(ShareDialogActivity.class, shadowOf(report).getNextStartedActivity()).setup().get());
        TestServer.tap(panel.getBinding().shareTypeRecyclerView.getChildAt(0));
        UMMin card = (UMMin) ShareAction.lastShared();
        // Joining the three fields into one string makes a failing assertion show all of them at
        // once.
        assertEquals("YOUR_MINI_PROGRAM_ID|http://m.example|pages/appAnswerReport/appAnswerReport?box_id=501",
                card.getUserName() + "|" + card.toUrl() + "|" + card.getPath());
    }
}
