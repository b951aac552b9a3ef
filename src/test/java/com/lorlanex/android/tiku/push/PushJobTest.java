/*
 * Feeds push payloads straight into PushMessageHandler and reads the posted notifications from the
 * shadow NotificationManager. The same message id delivered twice must give one notification, and
 * a message with expTime 1000 must give none. Firing the notification's PendingIntent starts the
 * home screen and the chapter page named by the link. The chapter page is built from its Intent
 * and polled until its fragment's list has rows, and then its back control is tapped. The server
 * is started once for the class.
 */
package com.lorlanex.android.tiku.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.lorlanex.android.account.repo.UserApiImpl;
import com.lorlanex.android.account.ui.activity.LoginResultHandleDelegate;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.chapterexercise.CategoryChapterExerciseActivity;
import com.lorlanex.android.tiku.ui.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;


import server.ApiServer;
import server.TestServer;

/** A push message as the push channel hands it to the app's handler: shown once, and its tap opens the page its link names. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    private static ApiServer server;
    /**
     * The two %d fill msgId and expTime; each %% becomes a single % after String.format, leaving a
     * percent-encoded chapter parameter in the link.
     */
    private static final String MSG = "{\"msgId\":%d,\"evType\":1,\"data\":{\"title\":\"今日练习\",\"content\":\"第一章已更新\","
            + "\"url\":\"app://redirect/exercise?chapter=%%E7%%AC%%AC%%E4%%B8%%80%%E7%%AB%%A0\",\"expTime\":%d}}";

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Copies every notification the shadow manager recorded into an array for indexing.
     */
    private static Notification[] shown(Context app) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPushWithADeepLinkIsShownOnceAndItsTapOpensThatPage() throws Exception {
        // Points this test's requests at the class's server.
        TestServer.use(server);
        Application app = RuntimeEnvironment.getApplication();
        LoginResultHandleDelegate.create(Robolectric.buildActivity(android.app.Activity.class).setup().get(), false)
                .handleLoginResult(new UserApiImpl().login("learner1", "pass1234").toBlocking().first());
        // the subject the user chose (/selectExam)
        TestServer.chooseSubject(app);
        // msgId 9001 with expTime 0; the next call repeats it exactly, down to the last argument,
        // so at most one notification may result.
        new PushMessageHandler().onThroughMessageArrived(app, "xiaomi", String.format(MSG, 9001, 0), "p1");
        new PushMessageHandler().onThroughMessageArrived(app, "xiaomi", String.format(MSG, 9001, 0), "p1");
        // an expired message is not shown
        new PushMessageHandler().onThroughMessageArrived(app, "xiaomi", String.format(MSG, 9002, 1000), "p2");
        // Three deliveries, one notification: the duplicate and the expired message were both
        // dropped.
        Notification[] shown = shown(app);
        assertEquals(1, shown.length);
        assertEquals("今日练习", shadowOf(shown[0]).getContentTitle().toString());

        // Sending the PendingIntent records the started activities; idling the main looper lets
        // posted work finish before they are read.
        shown[0].contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // the home screen first, then on top of it the page (the last started comes first here)
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryChapterExerciseActivity.class.getName(), page.getComponent().getClassName());
        // arrow_title carries the chapter decoded from the link's percent-encoded query.
        assertEquals("第一章", page.getStringExtra("arrow_title"));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the chapter list's back (its title bar's left) shows on a phone and closes it
        CategoryChapterExerciseActivity chapters = TestServer.laidOut(Robolectric.buildActivity(CategoryChapterExerciseActivity.class, page).setup().get());
        // its chapters listed on screen
        TestServer.until(() -> chapters.getCurrentFragment() != null && chapters.getCurrentFragment().getView() instanceof ListView
                && ((ListView) TestServer.laidOut(chapters).getCurrentFragment().getView()).getChildCount() > 0);
        // The first row is itself a TextView, not a layout holding one.
        TextView chapter = (TextView) ((ListView) chapters.getCurrentFragment().getView()).getChildAt(0);
        // The row text is the assertion message, so a failure shows what was listed instead.
        assertTrue(chapter.getText().toString(), TestServer.onScreen(chapter) == chapter && chapter.getText().toString().startsWith("第一章"));
        // The back control is reached as the title bar's second child rather than by id.
        TestServer.tap(((ViewGroup) chapters.findViewById(R.id.title_bar)).getChildAt(1));
        assertTrue(chapters.isFinishing());
        UserStore.getInstance().clearUser(app);
    }
}
