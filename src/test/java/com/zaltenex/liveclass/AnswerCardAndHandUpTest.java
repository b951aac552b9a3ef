package com.zaltenex.liveclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.utils.RxBus;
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
import com.zaltenex.liveclass.service.course.CourseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnswerCardAndHandUpTest {
    private final GrowthService growth = new GrowthService();
    private final SuiteService suite = new SuiteService();
    private final CourseService course = new CourseService();
    private final List<String> sent = new ArrayList<>();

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
        growth.onProtocolArrived(AppId.GROWTH_PRIMARY, json.getBytes(Charset.forName("UTF-8")));
    }

    @Test
    public void aQuizAnswerIsSentAndShownAsItsOptionLetterOnlyForTheOpenQuestion() {
        growth.init(AppId.GROWTH_PRIMARY, AppId.GROWTH_SECONDARY);
        growth.setProtocolSender((sid, bytes) -> sent.add(new String(bytes, Charset.forName("UTF-8"))));
        AnswerCardComponent card = new AnswerCardComponent();
        card.setServiceGetter(services);
        List<OnMyAnswerEvent> mine = new ArrayList<>();
        Subscription s = RxBus.getInstance().toObservable(OnMyAnswerEvent.class).subscribe(mine::add);

        arrive("{\"cmd\":\"questionCreate\",\"questionId\":42,\"questionType\":1,\"duration\":30}");
        assertEquals(42, card.getQuestionId());

        RxBus.getInstance().post(new CommitAnswerEvent(7, 1, "3"));
        assertTrue("an answer for another question is ignored", mine.isEmpty());

        RxBus.getInstance().post(new CommitAnswerEvent(42, 1, "2"));
        assertEquals("B", card.getAnswer());
        assertEquals("B", mine.get(0).getAnswer());
        assertTrue(sent.get(sent.size() - 1).contains("\"answer\":\"2\""));

        arrive("{\"cmd\":\"rightAnswer\",\"questionId\":42,\"questionType\":1,\"answerList\":\"4\"}");
        assertEquals("D", card.getRightAnswer());

        List<OnQuestionCloseEvent> closed = new ArrayList<>();
        Subscription c = RxBus.getInstance().toObservable(OnQuestionCloseEvent.class).subscribe(closed::add);
        RxBus.getInstance().post(new OnClassStateChangedEvent(ClassState.On));
        RxBus.getInstance().post(new OnClassStateChangedEvent(ClassState.After));
        assertEquals("class over closes the open question", 1, closed.size());
        assertEquals(0, card.getQuestionId());
        assertEquals("", card.getAnswer());

        card.destroy();
        s.unsubscribe();
        c.unsubscribe();
    }

    @Test
    public void typeZeroAnswersStayAsWritten() {
        AnswerCardComponent card = new AnswerCardComponent();
        card.setServiceGetter(services);
        arrive("{\"cmd\":\"questionCreate\",\"questionId\":5,\"questionType\":0}");
        card.submitAnswer(5, 0, "2");
        assertEquals("2", card.getAnswer());
        card.destroy();
    }

    @Test
    public void handIsUpOnlyWhenClassIsOnTheTeacherAllowsItAndIAmListed() {
        course.setMyUid(1001);
        suite.setProtocolSender(bytes -> sent.add(new String(bytes, Charset.forName("UTF-8"))));
        HandUpComponent hand = new HandUpComponent();
        hand.setServiceGetter(services);
        List<HandUpState> states = new ArrayList<>();
        Subscription s = RxBus.getDefault().toObservable(OnHandUpStateChangedEvent.class)
                .subscribe(e -> states.add(e.getState()));

        RxBus.getDefault().post(new OnHandUpStudentChangedEvent(Arrays.asList(7)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("before class the hand stays disabled", HandUpState.Disable, states.get(0));

        RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.On));
        RxBus.getDefault().post(new OnClassroomBehaviorBegin(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HandUpState.Down, states.get(states.size() - 1));

        hand.switchHandUp();
        assertTrue(sent.get(sent.size() - 1).contains("\"cmd\":\"handup\""));
        RxBus.getDefault().post(new OnHandUpStudentChangedEvent(Arrays.asList(7, 1001)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hand.isHandUp());

        RxBus.getDefault().post(new OnClassStateChangedEvent(ClassState.After));
        assertEquals(HandUpState.Disable, states.get(states.size() - 1));
        assertFalse(hand.isHandUp());
        hand.destroy();
        s.unsubscribe();
    }
}
