/*
 * Checks live-room rules on objects built directly, under a plain Application with no sign-in and
 * no server. The tests cover the launcher's validation and its toast, the discussion list's filter
 * mode, the consultation history's filtering by participants, and that a destroyed camera
 * presenter stops receiving nick names. The tests share no state beyond the Robolectric
 * environment.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.app.camera.view.CameraContract;
import com.zaltenex.edu.app.camera.view.StudentCameraPresenter;
import com.zaltenex.edu.service.course.CourseService;
import com.zaltenex.edu.service.media.MediaService;
import com.zaltenex.im.Message;
import com.zaltenex.liveclass.module.consultation.widget.ConsultationListAdapter;
import com.zaltenex.liveclass.module.message.model.MessageData;
import com.zaltenex.liveclass.module.message.model.TextMessage;
import com.zaltenex.liveclass.module.discuss.widget.DiscussListAdapter;
import com.zaltenex.liveclass.service.chat.UserChatInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application replaces the manifest's one, so the app's own application class is not
 * created for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveRoomRulesTest {
    /**
     * Every launcher field is filled. Only subSid and the user id vary, so each validation case
     * can zero exactly one of them; sid is always 5001.
     */
    private static LiveClassLauncher lesson(long subSid, long uid) {
        return new LiveClassLauncher().setContext(RuntimeEnvironment.getApplication()).setAppId("tiku")
                .setAppName("题库").setPluginClass(ILivePlugin.class).setWechatAppId("一班").setAppIMKey("imkey")
                .setSid(5001).setSubSid(subSid).setAppUid(uid).setAppToken("prd1");
    }

    @Test
    public void noRoomOpensForALessonWithoutAClassOrForAUserNotSignedIn() {
        // validate() returns false and toasts the name of the zero field. The latest toast
        // therefore tells which check failed.
        assertFalse(lesson(0, 1).validate());
        assertEquals("subSid is 0", ShadowToast.getTextOfLatestToast());
        assertFalse(lesson(6001, 0).validate());
        assertEquals("appUid is 0", ShadowToast.getTextOfLatestToast());
        // Neither failed validation started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Nick is derived from the uid, for example uid 2 gives "n2". Role is passed as the raw string
     * the list reads.
     */
    private static UserChatInfo chat(long uid, String role, String text) {
        UserChatInfo c = new UserChatInfo();
        c.setUid(uid);
        c.setRole(role);
        c.setNick("n" + uid);
        c.setText(text);
        return c;
    }

    @Test
    public void teacherOnlyHidesOtherStudentsButKeepsMineTheTeachersAndNotices() {
        DiscussListAdapter list = new DiscussListAdapter(null);
        list.setCurrentUserId(1);
        list.addChatMessage(chat(2, "25", "同学"));
        list.addChatMessage(chat(1, "25", "我"));
        list.addChatMessage(chat(3, "100", "老师"));
        list.addInfoMessage("禁言");
        assertEquals(4, list.getItemCount());

        // With the filter on, the count drops from 4 to 3. Of the four rows, only uid 2's message
        // is from a role-25 user other than the current user 1.
        list.setFilterMode(true);
        assertEquals(3, list.getItemCount());
        // A message added while the filter is on is stored even though it is hidden: the count
        // stays 3 now, and turning the filter off later shows 5, which is the 4 earlier rows plus
        // this one.
        list.addChatMessage(chat(4, "25", "另一个同学"));
        assertEquals("a student's message is kept but not shown", 3, list.getItemCount());

        list.setFilterMode(false);
        assertEquals(5, list.getItemCount());
    }

    private static Message im(long from, long to, long time, String text) {
        Message m = new Message();
        m.setFromUid(from);
        m.setToUid(to);
        m.setSendTime(time);
        m.setContent(text);
        return m;
    }

    @Test
    public void theConsultationsHistoryShowsOnlyTheMessagesWithItsTeacher() {
        ConsultationListAdapter list = new ConsultationListAdapter(null);
        // The current user is uid 1 and the teacher is uid 9. Of the three messages, the one from
        // uid 8 is dropped and the other two keep their send-time order.
        list.setParticipants(1, "我", 9, "老师");
        list.prependMessages(List.of(im(1, 9, 1000, "老师好"), im(8, 1, 1100, "另一位老师"), im(9, 1, 1200, "你好")));
        List<String> texts = new ArrayList<>();
        // Only TextMessage rows are collected, so any other kind of row the adapter adds does not
        // affect the compared list.
        for (MessageData row : list.getData())
            if (row instanceof TextMessage) texts.add(((TextMessage) row).getText().toString());
        assertEquals(List.of("老师好", "你好"), texts);
    }

    @Test
    public void aClosedStudentCameraNoLongerTakesTheClassroomsNames() throws Exception {
        ClassRoomService room = new ClassRoomService();
        List<String> names = new ArrayList<>();
        // The view is a dynamic Proxy for CameraContract.View. setName calls record their name,
        // and every method call returns null.
        StudentCameraPresenter camera = new StudentCameraPresenter(new MediaService(), new CourseService(), room);
        camera.attachView((CameraContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CameraContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setName")) names.add((String) args[0]);
                    return null;
                }));
        // the classroom library's callback for a nick name
        Method onNickName = ClassRoomService.class.getDeclaredMethod("onNickName", byte[].class);
        onNickName.setAccessible(true);
        onNickName.invoke(room, "Ann".getBytes());
        // After destroy, the second call with "Bob" must not reach the view, so names holds only
        // "Ann".
        camera.destroy();
        onNickName.invoke(room, "Bob".getBytes());
        assertEquals(List.of("Ann"), names);
    }
}
