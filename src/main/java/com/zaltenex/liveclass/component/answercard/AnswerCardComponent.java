/*
 * Keeps the state of the current in-class question and relays its lifecycle between the growth
 * service and the RxBus event bus. Growth callbacks for a question being created, closed, its
 * right answer, and its published results update questionId, questionType, answer and rightAnswer,
 * then repost as bus events. A CommitAnswerEvent from the bus goes to the service and comes back
 * as OnMyAnswerEvent. For any question type other than 0, option numbers are turned into letters
 * before being stored or posted. When class ends the question is force-closed, and on destroy the
 * growth listener is removed.
 */
package com.zaltenex.liveclass.component.answercard;

import android.text.TextUtils;

import com.zaltenex.edusdk.GrowthListener;
import com.zaltenex.edusdk.GrowthListenerImpl;
import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.classstate.ClassStateComponent;
import com.zaltenex.liveclass.component.classstate.model.ClassState;
import com.zaltenex.liveclass.module.answercard.message.CommitAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;

import rx.functions.Action1;

public class AnswerCardComponent extends ClassStateComponent {

    private GrowthService growthService;
    private GrowthListener growthListener;

    /**
     * Set to 0 by closeQuestion; submitAnswer only accepts answers whose id matches this value.
     */
    private long questionId;
    /**
     * Reset to 1 on close, not 0, so formatting after a close uses the number-to-letter mapping.
     */
    private int questionType;
    private String answer = "";
    private String rightAnswer = "";

    @Override
    public ComponentType getComponentType() {
        return ComponentType.AnswerCard;
    }

    @Override
    protected void onInit() {
        super.onInit();

        growthService = (GrowthService) getService(ServiceType.Growth);
        // The callbacks take only the ids, types and answer strings they need and pass them on to
        // the private handlers below.
        growthListener = new GrowthListenerImpl() {
            @Override
            public void onQuestionCreate(long questionId, int questionType, int duration) {
                startQuestion(questionId, questionType);
            }

            @Override
            public void onQuestionClose(long questionId) {
                closeQuestion(questionId);
            }

            @Override
            public void onRightAnswer(long questionId, int questionType, int correctNum, String answerList) {
                showRightAnswer(questionId, questionType, answerList);
            }

            @Override
            public void onPublishAnswer(long questionId, int questionType, int correctNum, String correctAnswerNum, String correctAnswerList) {
                publishAnswer(questionId, correctNum, correctAnswerNum, correctAnswerList);
            }
        };
        growthService.addListener(growthListener);

        // takeUntil ends the subscription when the destroy signal fires, so a commit posted after
        // destroy never reaches the growth service.
        RxBus.getInstance().toObservable(CommitAnswerEvent.class)
                .takeUntil(getDestroySignal())
                .subscribe(new Action1<CommitAnswerEvent>() {
                    @Override
                    public void call(CommitAnswerEvent event) {
                        submitAnswer(event.getQuestionId(), event.getQuestionType(), event.getAnswer());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops growth callbacks from changing state and posting events
        // after this component is destroyed.
        growthService.removeListener(growthListener);
    }

    /**
     * The forced close passes id 0, so OnQuestionCloseEvent carries 0 instead of the id of the
     * question that was open.
     */
    @Override
    protected void onClassStateChanged(ClassState state) {
        // 下课时如果有随堂测试未关闭的情况强制关闭
        if (state == ClassState.After) closeQuestion(0);
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    /**
     * The raw answer goes to the service, while the stored answer is formatted using the stored
     * type. Example: current type 1 with answer "2" commits "2", stores "B", and posts "B".
     */
    public void submitAnswer(long questionId, int questionType, String answer) {
        if (this.questionId != questionId) return;
        growthService.commitAnswer(answer);
        this.answer = formatAnswer(this.questionType, answer);
        RxBus.getInstance().post(new OnMyAnswerEvent(questionId, questionType, this.answer));
    }

    /**
     * Clears the answers from any earlier question, so a new question starts with both answers
     * empty.
     */
    private void startQuestion(long questionId, int questionType) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.answer = "";
        this.rightAnswer = "";
        RxBus.getInstance().post(new OnQuestionCreateEvent(questionId, questionType));
    }

    private void closeQuestion(long questionId) {
        this.questionId = 0;
        this.questionType = 1;
        this.answer = "";
        this.rightAnswer = "";
        RxBus.getInstance().post(new OnQuestionCloseEvent(questionId));
    }

    /**
     * This also adopts the given id and type, so a right answer for a question never created here
     * becomes the current question.
     */
    private void showRightAnswer(long questionId, int questionType, String answer) {
        this.questionId = questionId;
        this.questionType = questionType;
        this.rightAnswer = formatAnswer(this.questionType, answer);
        RxBus.getInstance().post(new OnRightAnswerEvent(questionId, questionType, rightAnswer));
    }

    private void publishAnswer(long questionId, int correctNum, String correctAnswerNum, String correctAnswerList) {
        // The student's own stored answer and the stored question type are used; only the
        // correct-answer list comes from the callback, and it is formatted with that stored type.
        RxBus.getInstance().post(new OnPublishAnswerEvent(questionId, this.questionType, this.answer, formatAnswer(this.questionType, correctAnswerList)));
    }

    private String formatAnswer(int questionType, String answer) {
        // Both null and empty input return "", so the fields never hold null.
        if (TextUtils.isEmpty(answer)) return "";

        // Type 0 answers are returned unchanged; otherwise option numbers 1-5 map to letters A-E
        if (questionType == 0) {
            return answer;
        }

        // Only the whole string is matched, so "3" becomes "C", while a multi-option answer such
        // as "13" or a value like "6" is returned unchanged.
        switch (answer) {
            case "1":
                return "A";
            case "2":
                return "B";
            case "3":
                return "C";
            case "4":
                return "D";
            case "5":
                return "E";
            default:
                return answer;
        }
    }
}
