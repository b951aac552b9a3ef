/*
 * Exercises ChatService's sending rules over a YY session and a CourseService joined to the same
 * channel ids. Session events are posted to the main looper, so each test drains the looper with
 * idle before checking what arrived. A listener registered in setup collects delivered messages
 * and send results, while sendText's return value carries the refusal reason checked in the tests.
 * Channel settings and the teacher's text switch arrive as session events fed through the proto
 * manager, and a DanmakuPresenter is attached to the same service to check how a message is shown.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yyproto.outlet.SessEvent;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuContract;
import com.zaltenex.liveclass.module.danmaku.view.DanmakuPresenter;
import com.zaltenex.liveclass.service.chat.ChatListenerImpl;
import com.zaltenex.liveclass.service.chat.ChatService;
import com.zaltenex.liveclass.service.chat.UserChatInfo;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.liveclass.service.yysdk.YYService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatServiceTest {
    private final YYService yy = new YYService();
    private final CourseService course = new CourseService();
    private final ChatService chat = new ChatService();
    /**
     * Filled by the listener registered in setup; JUnit makes a new instance for each test, so
     * these start empty.
     */
    private final List<UserChatInfo> received = new ArrayList<>();
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void joinTheChannel() {
        yy.init(RuntimeEnvironment.getApplication(), "key", "name", "/tmp");
        yy.login("signature", "secret", "");
        yy.joinChannel(5001, 6001);
        // Draining here lets the callbacks queued by login and joining run before CourseService
        // reads the proto manager.
        idle();
        // The same channel ids as the YY session, so the course and the chat work on one channel.
        course.init(RuntimeEnvironment.getApplication(), null, 5001, 6001, "Ann", "Lesson", "App", yy.getProtoManager());
        course.setMyUid(yy.getMyUid());
        chat.init(RuntimeEnvironment.getApplication(), yy.getProtoManager(), course);
        // Every chat request goes out through the YY session.
        chat.setProtocolSender(req -> yy.getSession().sendRequest(req));
        chat.setNickname("Ann");
        chat.addListener(new ChatListenerImpl() {
            @Override
            public void onMessageReceived(UserChatInfo message) {
                received.add(message);
            }

            @Override
            public void onSendResult(int reason) {
                results.add(reason);
            }
        });
        // Uses the uid that CourseService took from the YY session.
        chat.joinChannel(course.getMyUid(), 5001, 6001, null);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, which is where replies and listener callbacks
        // are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The channel's settings arrive, each key with its text value. */
    private void channelInfo(Map<Integer, String> values) {
        SessEvent.ChInfoKeyVal info = new SessEvent.ChInfoKeyVal();
        values.forEach((key, value) -> info.strVal.put(key, value.getBytes()));
        SessEvent.ETGetSubChInfoKeyVal evt = new SessEvent.ETGetSubChInfoKeyVal();
        evt.chInfos = new SessEvent.ChInfoKeyVal[]{info};
        // notify2UIThread queues the event for the main thread, so it takes effect only after the
        // idle below.
        yy.getProtoManager().notify2UIThread(20015, evt);
        idle();
    }

    @Test
    public void aSentMessageIsShownWithMyNickAndKeptInTheHistory() {
        // 0 means the text was accepted; the listener also gets 0 as the send result.
        assertEquals(0, chat.sendText("老师好"));
        idle();
        assertEquals(1, received.size());
        assertEquals("老师好", received.get(0).getText());
        assertEquals("Ann", received.get(0).getNick());
        assertEquals(yy.getMyUid(), received.get(0).getUid());
        assertEquals(Integer.valueOf(0), results.get(0));
        // The sender's own message is kept in the history as well.
        assertEquals(1, chat.getChatHistory().size());
    }

    @Test
    public void emptyRepeatedAndContactMessagesAreRefused() {
        assertEquals(101, chat.sendText(""));
        assertEquals(0, chat.sendText("第一题选B"));
        // The same text sent again straight away is refused with 7.
        assertEquals(7, chat.sendText("第一题选B"));
        course.setClassOn(true);
        // Text with contact details is refused with 6 while the class is on.
        assertEquals(6, chat.sendText("加我微信 13800000001"));
        course.setClassOn(false);
        // Accepted, not refused as repeated: a refused text is not remembered as the last sent
        // one.
        assertEquals(0, chat.sendText("加我微信 13800000001"));
    }

    @Test
    public void theChannelsTimeAndLengthLimitsApply() {
        // Only one value is "30" and only one is "5", and the limits read back below are exactly
        // those.
        channelInfo(Map.of(257, "6001", 288, "1", 289, "30", 297, "1", 295, "5"));
        assertEquals(30, chat.getEffectiveTimeLimit());
        assertEquals(5, chat.getEffectiveLengthLimit());

        assertEquals(0, chat.sendText("好"));
        // "好" was accepted just before, so this second message falls inside the 30 s window and
        // gets 3.
        assertEquals("a second message within 30 s", 3, chat.sendText("明白了"));
    }

    @Test
    public void aLengthLimitSwitchedOnWithoutALengthRefusesNothing() {
        // The length switch is on but the length is 0, which the service reads as no length limit.
        channelInfo(Map.of(257, "6001", 297, "1", 295, "0"));
        assertEquals(0, chat.getEffectiveLengthLimit());
        // Three characters would break any positive limit shorter than three, yet this is
        // accepted.
        assertEquals(0, chat.sendText("老师好"));
    }

    @Test
    public void theTeacherCanCloseTheChat() {
        SessEvent.ETSessSetChannelText off = new SessEvent.ETSessSetChannelText();
        off.mTopSid = 5001;
        off.mSubSid = 6001;
        // Status 2 on this channel's ids is taken as text turned off, as the checks below show.
        off.mStatus = 2;
        yy.getProtoManager().notify2UIThread(20042, off);
        idle();
        assertFalse(chat.isAllTextEnabled());
        // While text is off, sendText refuses with 1.
        assertEquals(1, chat.sendText("还能说话吗"));
    }

    @Test
    public void aChatMessageIsShownAsADanmaku() {
        List<String> shown = new ArrayList<>();
        DanmakuPresenter danmaku = new DanmakuPresenter(chat);
        // Only sendDanmaku records anything; the other view calls are not needed here.
        danmaku.attachView(new DanmakuContract.View() {
            @Override public void setPresenter(DanmakuContract.Presenter presenter) {}
            @Override public void destroy() {}
            @Override public void setDanmakuVisible(boolean visible) {}
            @Override public void sendDanmaku(String text, int color) { shown.add(text); }
        });
        assertEquals(0, chat.sendText("老师好"));
        idle();
        // The danmaku shows the sender's nick followed by the text, "Ann" plus "老师好".
        assertEquals(List.of("Ann老师好"), shown);
        // Detaches the presenter so it stops reacting to the chat service.
        danmaku.destroy();
    }
}
