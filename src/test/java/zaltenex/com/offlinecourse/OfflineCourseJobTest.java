/*
 * Robolectric UI tests of CourseDetailActivity against an ApiServer that is started once for the
 * class and stopped after it. Each test signs learner1 in from a bare host Activity, launches the
 * course screen from that host, and builds the intent the host started into a real activity. The
 * first test goes through loading, start, full screen and back. The second opens a course id that
 * is expected to fail loading and looks for the failure view. Layout and visibility checks use the
 * TestServer helpers, in a 360x640 dp window.
 */
package zaltenex.com.offlinecourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.service.TimeKeeperService;
import com.android.tiku.chrp.R;
import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ApiServer;
import server.TestServer;

/** A recorded course opened from my courses: its lessons by edition, "start" plays the first new lesson, and its player goes full screen and back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseJobTest {
    /**
     * Shared by every test of the class, and set in startServer.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theCoursesLessonsListAndStartPlaysTheFirst() throws Exception {
        // A fully set-up plain Activity. It serves as the context for sign-in and as the launcher
        // whose started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // the watch-time service, bound as the system would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, TimeKeeperService.class), Robolectric.setupService(TimeKeeperService.class).onBind(null));
        CourseDetailActivity.launch(host, 4001, "初级会计实务精讲班（录播）", "", 1700000000000L, 1800000000000L);
        // setup runs create, start and resume on the activity built from the intent that launch
        // started.
        ActivityController<CourseDetailActivity> screen = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        CourseDetailActivity course = screen.get();
        TextView tips = course.findViewById(R.id.text_tips);
        // Waits until the tips text appears, which is the sign that the course has loaded. until
        // does not fail on time-out, so it is the asserts below that fail.
        TestServer.until(() -> tips.length() != 0);
        // A course just opened shows the not-yet-studied tip and the start label, both compared
        // with their string resources.
        assertEquals(course.getString(R.string.no_study), tips.getText().toString());
        assertEquals(course.getString(R.string.start_study), ((TextView) course.findViewById(R.id.text_study)).getText().toString());
        // Child 1 of the list must stand uncovered at its centre after layout, which shows no
        // loading view lies over the lessons.
        TestServer.onScreen(((ViewGroup) TestServer.laidOut(course).findViewById(R.id.inform_listview)).getChildAt(1)); // no spinner left over the lessons

        TestServer.tap(TestServer.laidOut(course).findViewById(R.id.text_study));
        // After start, the player is shown on the first of a two-lesson queue.
        assertEquals(View.VISIBLE, course.videoView.getVisibility());
        assertEquals(0, course.playController.getCurrentIndex());
        assertEquals(2, course.playController.getQueueSize());
        // a tap on the player shows its controls; the full-screen button turns the screen, which the player handles itself
        TestServer.tap(TestServer.laidOut(course).videoLayout);
        TestServer.tap(course.findViewById(R.id.btn_toggle_screen));
        // The button only requests landscape. Robolectric does not rotate by itself, so the test
        // switches the qualifiers and delivers the configuration change.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // The same instance after the change shows the activity handled it itself and was not
        // recreated.
        assertSame(course, screen.get());
        View window = TestServer.laidOut(course).getWindow().getDecorView();
        System.out.println("full screen: player " + course.videoLayout.getWidth() + "x" + course.videoLayout.getHeight() + " in " + window.getWidth() + "x" + window.getHeight());
        // In full screen, the player must fill the whole window in both height and width.
        assertEquals(window.getHeight(), TestServer.onScreen(course.videoLayout).getHeight());
        assertEquals(window.getWidth(), course.videoLayout.getWidth());
        // The title bar shown over the player in full screen carries the name passed to launch.
        assertEquals("初级会计实务精讲班（录播）", ((TextView) TestServer.onScreen(course.findViewById(R.id.tv_arrow_title))).getText().toString());
        // back turns it back to portrait: the same lesson, the lessons under the player
        course.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back in full screen requests portrait rather than finishing the screen.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        TestServer.laidOut(course);
        // After the change back, the screen is still open and on the same lesson.
        assertFalse(course.isFinishing());
        assertEquals(0, course.playController.getCurrentIndex());
        TestServer.onScreen(course.findViewById(R.id.tabLayout));
        // In portrait, a tap on the title arrow closes the screen.
        TestServer.tap(course.findViewById(R.id.tv_arrow_title));
        assertTrue(course.isFinishing());
        // Signs the user out at the end of the test.
        UserStore.getInstance().clearUser(host);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCourseThatFailsToLoadSaysSo() throws Exception {
        // The same sign-in as above, done through TestServer.signIn; this test binds no watch-time
        // service.
        Activity host = TestServer.signIn(Robolectric.buildActivity(Activity.class).setup().get());
        CourseDetailActivity.launch(host, 4999, "无此课程", "", 1700000000000L, 1800000000000L);
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView failed = course.findViewById(R.id.loading_network_text);
        // await fails if the failure text is not shown within 20 s.
        TestServer.await(failed::isShown);
        // The failure text's window is laid out before checking that the text stands on screen and
        // reads the retry message.
        assertEquals("加载失败，点击重试", ((TextView) TestServer.onScreen(TestServer.laidOut(failed))).getText().toString());
        UserStore.getInstance().clearUser(host);
    }
}
