/*
 * Submits one feedback message and reports the outcome to the view. FeedbackController is called
 * on an io thread and the result comes back on the main thread. The subscription goes into the
 * presenter's composite subscription. Both outcomes reach the view only while isActive() holds, so
 * a view that has gone away gets no callback.
 */
package com.lorlanex.android.tiku.ui.feedback;

import android.content.Context;

import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.android.tiku.architect.utils.local_log.FeedbackLogLevelEnum;
import com.zaltenex.newclass.ui.feedback.IFeedbackContract;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the user's feedback text, prefixed with the id of the chosen feedback type, through the
 * feedback controller (set up by the screen) off the main thread, with the signed-in user's name and id.
 */
public class IFeedbackMvpPresenterImpl<V extends IFeedbackContract.IFeedbackMvpView> extends BaseMvpPresenter<V>
        implements IFeedbackContract.IFeedbackMvpPresenter<V> {

    @Override
    public void submitFeedback(Context context, String desc, int appId, int questionId) {
        // A null username is sent as an empty string, and a user who is not logged in is sent as
        // id 0.
        String name = UserHelper.getUsername();
        long userId = UserHelper.isLogined() ? UserHelper.getUserId() : 0;
        // The question id leads the text in brackets: questionId 12 and desc "slow" give "[12]
        // slow".
        String content = "[" + questionId + "] " + desc;
        // fromCallable defers the controller call until subscription, so the subscribeOn io
        // scheduler runs the actual send.
        getCompositeSubscription().add(Observable.fromCallable(() -> FeedbackController.getInstance()
                        .feedback(content, null, name != null ? name : "", userId, FeedbackLogLevelEnum.FEEDBACK))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    if (isActive()) {
                        // Boolean.TRUE.equals counts both false and a null result as not sent, and
                        // turns either into an IllegalStateException failure.
                        if (Boolean.TRUE.equals(sent)) {
                            getMvpView().onSubmitFeedbackSuccess();
                        } else {
                            getMvpView().onSubmitFeedbackFailure(new IllegalStateException("feedback not sent"));
                        }
                    }
                }, e -> {
                    if (isActive()) {
                        getMvpView().onSubmitFeedbackFailure(e);
                    }
                }));
    }
}
