package zaltenex.com.offlinecourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.annotation.Config;

import server.ApiServer;
import server.TestServer;

/** A recorded course opened from my courses: its lessons by edition, and "start" plays the first new lesson. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseJobTest {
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginResultHandleDelegate.create(host, false).handleLoginResult(
                new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // the watch-time service, bound as the system would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(host, TimeKeeperService.class), Robolectric.setupService(TimeKeeperService.class).onBind(null));
        CourseDetailActivity.launch(host, 4001, "初级会计实务精讲班（录播）", "", 1700000000000L, 1800000000000L);
        CourseDetailActivity course = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView tips = course.findViewById(R.id.text_tips);
        for (int i = 0; i < 100 && tips.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(course.getString(R.string.no_study), tips.getText().toString());
        assertEquals(course.getString(R.string.start_study), ((TextView) course.findViewById(R.id.text_study)).getText().toString());

        TestServer.tap(TestServer.laidOut(course).findViewById(R.id.text_study));
        assertEquals(View.VISIBLE, course.videoView.getVisibility());
        assertEquals(0, course.playController.getCurrentIndex());
        assertEquals(2, course.playController.getQueueSize());
        UserStore.getInstance().clearUser(host);
    }
}
