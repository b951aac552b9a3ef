/*
 * Bridges answer card bus events to the view. The constructor subscribes to five event types on
 * the RxBus, and each handler forwards its event's fields to the matching view method. Events
 * delivered while no view is attached are dropped, because every handler checks view for null.
 * When a view attaches, attachView replays the state held by the component so the view starts on
 * the right stage.
 */
package com.zaltenex.liveclass.module.answercard.view;

import android.text.TextUtils;

import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.answercard.AnswerCardComponent;
import com.zaltenex.liveclass.module.answercard.message.OnMyAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnPublishAnswerEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCloseEvent;
import com.zaltenex.liveclass.module.answercard.message.OnQuestionCreateEvent;
import com.zaltenex.liveclass.module.answercard.message.OnRightAnswerEvent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AnswerCardPresenter extends RxPresenter implements AnswerCardContract.Presenter {
    /**
     * Set by attachView and cleared by detachView; while it is null, incoming events are ignored
     * rather than queued.
     */
    private AnswerCardContract.View view;
    private AnswerCardComponent component;

    public AnswerCardPresenter(AnswerCardComponent component) {
        this.component = component;

        // Each subscription ends when getLifecycle emits, and observeOn moves handling to the main
        // thread, so the view methods that drive dialogs run on the UI thread.
        RxBus.getInstance().toObservable(OnQuestionCreateEvent.class).takeUntil(getLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnQuestionCreateEvent>() {
                    @Override
                    public void call(OnQuestionCreateEvent onQuestionCreateEvent) {
                        onQuestionCreate(onQuestionCreateEvent);
                    }
                });
        RxBus.getInstance().toObservable(OnQuestionCloseEvent.class).takeUntil(getLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnQuestionCloseEvent>() {
                    @Override
                    public void call(OnQuestionCloseEvent onQuestionCloseEvent) {
                        onQuestionClose(onQuestionCloseEvent);
                    }
                });
        RxBus.getInstance().toObservable(OnMyAnswerEvent.class).takeUntil(getLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnMyAnswerEvent>() {
                    @Override
                    public void call(OnMyAnswerEvent onAnswerEvent) {
                        onMyAnswer(onAnswerEvent);
                    }
                });
        RxBus.getInstance().toObservable(OnRightAnswerEvent.class).takeUntil(getLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnRightAnswerEvent>() {
                    @Override
                    public void call(OnRightAnswerEvent onRightAnswerEvent) {
                        onRightAnswer(onRightAnswerEvent);
                    }
                });
        RxBus.getInstance().toObservable(OnPublishAnswerEvent.class).takeUntil(getLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OnPublishAnswerEvent>() {
                    @Override
                    public void call(OnPublishAnswerEvent onPublishAnswerEvent) {
                        onPublishAnswer(onPublishAnswerEvent);
                    }
                });
    }

    /**
     * Picks one starting stage from the component's stored state, in priority order: a known right
     * answer means the question is over, then a submitted own answer, then the open question. A
     * question id of zero or below means there is no active question.
     */
    @Override
    public void attachView(AnswerCardContract.View view) {
        this.view = view;
        if (component.getQuestionId() > 0) {
            if (!TextUtils.isEmpty(component.getRightAnswer())) {
                // The closed callback gets 0 rather than the stored id; AnswerCardView ignores the
                // id.
                this.view.onQuestionClosed(0);
            } else if (!TextUtils.isEmpty(component.getAnswer())) {
                this.view.showMyAnswer(component.getQuestionId(), component.getQuestionType(),
                        component.getAnswer());
            } else {
                // Example: id 12 with both answers empty reaches here and opens question 12 with
                // its stored type.
                this.view.showQuestion(component.getQuestionId(), component.getQuestionType());
            }
        } else {
            this.view.onQuestionClosed(0);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getMyAnswer() {
        return component.getAnswer();
    }

    @Override
    public String getRightAnswer() {
        return component.getRightAnswer();
    }

    /**
     * The event's index goes into the view's second argument, the one the contract declares as
     * questionType.
     */
    public void onQuestionCreate(OnQuestionCreateEvent onQuestionCreateEvent) {
        if (view != null) {
            view.showQuestion(onQuestionCreateEvent.getQuestionId(),
                    onQuestionCreateEvent.getIndex());
        }
    }

    public void onQuestionClose(OnQuestionCloseEvent onQuestionCloseEvent) {
        if (view != null) {
            view.onQuestionClosed(onQuestionCloseEvent.getQuestionId());
        }
    }

    public void onMyAnswer(OnMyAnswerEvent onAnswerEvent) {
        if (view != null) {
            view.showMyAnswer(onAnswerEvent.getQuestionId(), onAnswerEvent.getQuestionType(),
                    onAnswerEvent.getAnswer());
        }
    }

    public void onRightAnswer(OnRightAnswerEvent onRightAnswerEvent) {
        if (view != null) {
            view.showRightAnswer(onRightAnswerEvent.getQuestionId(), onRightAnswerEvent.getQuestionType(),
                    onRightAnswerEvent.getRightAnswer());
        }
    }

    public void onPublishAnswer(OnPublishAnswerEvent onPublishAnswerEvent) {
        if (view != null) {
            view.showPublishAnswer(onPublishAnswerEvent.getQuestionId(), onPublishAnswerEvent.getQuestionType(),
                    onPublishAnswerEvent.getMyAnswer(), onPublishAnswerEvent.getRightAnswer());
        }
    }
}
