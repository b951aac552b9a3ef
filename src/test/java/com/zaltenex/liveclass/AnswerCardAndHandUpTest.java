/*
 * Drives the live class answer card and hand-up components under Robolectric through their real
 * services and RxBus events, with views laid out so taps and touches reach them. Incoming protocol
 * messages are fed to the growth service as JSON. Outgoing ones are caught by the protocol senders
 * into sent, and components find the services through services. Each test destroys its components
 * and drops its subscriptions at the end, since listeners left on RxBus would keep receiving later
 * posts.
 */
package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.IMService;
import com.zaltenex.im.Role;
import com.zaltenex.liveclass.base.service.IServiceGetter;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.component.classstate.message.OnClassStateChangedEvent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.component.handup.HandUpComponent;
import com.zaltenex.liveclass.component.handup.message.OnClassroomBehaviorBegin;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStateChangedEvent;
import com.zaltenex.liveclass.component.handup.message.OnHandUpStudentChangedEvent;
import com.zaltenex.liveclass.component.handup.model.HandUpState;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.component.im.IMComponent;
import com.zaltenex.liveclass.component.mic.MicComponent;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarPresenter;
import com.zaltenex.liveclass.module.actionbar.view.ActionBarView;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardPresenter;
import com.zaltenex.liveclass.module.rank.RankComponent;
import com.zaltenex.liveclass.service.media.MediaService;
import com.zaltenex.liveclass.module.answercard.view.AnswerCardView;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerCardAndHandUpTest {
    private final GrowthService growth = new GrowthService();
    private final SuiteService suite = new SuiteService();
    private final CourseService course = new CourseService();
    /**
     * Every outgoing protocol payload, decoded as UTF-8, in send order; tests check the last one.
     */
    private final List<String> sent = new ArrayList<>();

    /**
     * Gives components the three services built above; any other type gets null.
     */
    private final IServiceGetter services = new IServiceGetter() {
        @Override
        public Object getService(ServiceType type) {
            switch (type) {
                case Growth:
                    return growth;
                case Suite:
                    return suite;
                case Course:
                    return course;
                default:
                    return null;
            }
        }
    };

    private void arrive(String json) {
        // Delivers the JSON as UTF-8 bytes, as if it came from the primary growth app id.
        growth.onProtocolArrived(AppId.GROWTH_PRIMARY, json.getBytes(Charset.forName("UTF-8")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aQuizAnswerIsSentAndShownAsItsOptionLetterOnlyForTheOpenQuestion() {
        growth.init(AppId.GROWTH_PRIMARY, AppId.GROWTH_SECONDARY);
        // Catches what the card sends in place of a network.
        growth.setProtocolSender((sid, bytes) -> sent.add(new String(bytes, Charset.forName("UTF-8"))));
        AnswerCardComponent card = new AnswerCardComponent();
        card.setServiceGetter(services);
        // the room's answer card, as the live class sets it up
        Activity room = TestServer.laidOut(Robolectric.buildActivity(Activity.class).setup().get());
        AnswerCardView cardView = new AnswerCardView(room, new GroupManager());
        cardView.setPresenter(new AnswerCardPresenter(card));
        List<OnMyAnswerEvent> mine = new ArrayList<>();
        // Collects every answer the card announces; the list must stay empty until the open
        // question is answered.
        Subscription s = RxBus.getInstance().toObservable(OnMyAnswerEvent.class).subscribe(mine::add);

        arrive("{\"cmd\":\"questionCreate\",\"questionId\":42,\"questionType\":1,\"duration\":30}");
        // Question 42 is open after questionCreate, so only answers for 42 count.
        assertEquals(42, card.getQuestionId());

        // This answer is for question 7, not 42, so the card drops it and announces nothing.
        RxBus.getInstance().post(new CommitAnswerEvent(7, 1, "3"));
        assertTrue("an answer for another question is ignored", mine.isEmpty());

        // the question's card shows its options: B tapped and handed in
        shadowOf(Looper.getMainLooper()).idle();
        Dialog question = ShadowDialog.getLatestDialog();
        TestServer.tap(question.findViewById(R.id.lc_dialog_saq_b));
        TestServer.tap(question.findViewById(R.id.lc_dialog_saq_submit));
        // Options are shown as letters, and kept as letters in the card and in the event.
        assertEquals("B", card.getAnswer());
        assertEquals("B", mine.get(0).getAnswer());
        // They are sent as option numbers, though: B is the second option, so the payload carries
        // 2.
        assertTrue(sent.get(sent.size() - 1).contains("\"answer\":\"2\""));

        arrive("{\"cmd\":\"rightAnswer\",\"questionId\":42,\"questionType\":1,\"answerList\":\"4\"}");
        // The reverse mapping applies to the right answer: 4 from the server is shown as D.
        assertEquals("D", card.getRightAnswer());

        List<OnQuestionCloseEvent> closed = new ArrayList<>();
        Subscription c = RxBus.getInstance().toObservable(OnQuestionCloseEvent.class).subscribe(closed::add);
        // Class on leaves the question open, and only the change to After closes it, as the single
        // close event shows.
        RxBus.getInstance().post(new OnClassStateChangedEvent(ClassState.On));
        RxBus.getInstance().post(new OnClassStateChangedEvent(ClassState.After));
        assertEquals("class over closes the open question", 1, closed.size());
        // Closing resets the open question to 0 and the answer to the empty string, ready for the
        // next questionCreate.
        assertEquals(0, card.getQuestionId());
        assertEquals("", card.getAnswer());

        // Destroys view and component and drops both subscriptions, so nothing stays on RxBus for
        // the next test.
        cardView.destroy();
        card.destroy();
        s.unsubscribe();
        c.unsubscribe();
    }

    @Test
    public void typeZeroAnswersStayAsWritten() {
        AnswerCardComponent card = new AnswerCardComponent();
        card.setServiceGetter(services);
        // Question type 0 here, instead of the 1 used above.
        arrive("{\"cmd\":\"questionCreate\",\"questionId\":5,\"questionType\":0}");
        card.submitAnswer(5, 0, "2");
        // With type 0 the answer is kept as written, not turned into a letter as B and D were for
        // type 1.
        assertEquals("2", card.getAnswer());
        card.destroy();
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land") // the room's action bar with 举手 is its landscape one
    public void handIsUpOnlyWhenClassIsOnTheTeacherAllowsItAndIAmListed() {
        // My uid is 1001, so the hand counts as up only once 1001 is in a student list.
        course.setMyUid(1001);
        // Catches the hand-up request the action bar sends.
        suite.setProtocolSender(bytes -> sent.add(new String(bytes, Charset.forName("UTF-8"))));
        HandUpComponent hand = new HandUpComponent();
        hand.setServiceGetter(services);
        List<HandUpState> states = new ArrayList<>();
        // Records every announced hand state in order, so states.get(0) is the first one.
        Subscription s = RxBus.getDefault().toObservable(OnHandUpStateChangedEvent.class)
                .subscribe(e -> states.add(e.getState()));

        // This list names only uid 7, not me.
        RxBus.getDefault().post(new OnHandUpStudentChangedEvent(Arrays.asList(7)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("before class the hand stays disabled", HandUpState.Disable, states.get(0));

        RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
        // After class on and the behaviour begin event, the latest state is Down: no longer
        // Disable, but not up yet.
        RxBus.getDefault().post(new OnClassroomBehaviorBegin(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HandUpState.Down, states.get(states.size() - 1));

        // the room's action bar: 举手 held down raises the hand, 取消举手 shows while it is held
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarView bar = new ActionBarView();
        IMComponent im = new IMComponent();
        IMService chat = new IMService(room, 1, "key", "secret", Role.Student);
        // The IM component only needs the chat service; other types give null.
        im.setServiceGetter(type -> type == ServiceType.IM ? chat : null);
        bar.setPresenter(new ActionBarPresenter(new MediaService(), course, new MicComponent(room), im, new RankComponent()));
        // commitNow adds the fragment at once, so its view exists for findViewById below.
        room.getFragmentManager().beginTransaction().add(android.R.id.content, bar).commitNow();
        View up = TestServer.onScreen(TestServer.laidOut(room).findViewById(R.id.lc_action_btn_handup));
        int[] at = new int[2];
        // Uses window coordinates, since the event is dispatched at the root view.
        up.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN at the button's centre, with no ACTION_UP, so the press is still
        // held when the request is checked.
        up.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + up.getWidth() / 2f, at[1] + up.getHeight() / 2f, 0));
        TestServer.laidOut(room);
        // The hand-up request goes out on the press, before any student list names me.
        assertTrue(sent.get(sent.size() - 1).contains("\"cmd\":\"handup\""));
        TestServer.onScreen(room.findViewById(R.id.lc_action_btn_has_handup));
        RxBus.getDefault().post(new OnHandUpStudentChangedEvent(Arrays.asList(7, 1001)));
        shadowOf(Looper.getMainLooper()).idle();
        // isHandUp turns true only now that the list includes my uid 1001.
        assertTrue(hand.isHandUp());

        RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
        assertEquals(HandUpState.Disable, states.get(states.size() - 1));
        assertFalse(hand.isHandUp());
        hand.destroy();
        s.unsubscribe();
    }
}
