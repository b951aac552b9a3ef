/*
 * Passes its arguments unchanged to JApi.checkChapterAllDone, subscribes on the io scheduler,
 * observes on the Android main thread and adds the subscription to the presenter's composite
 * subscription. Both callbacks return without touching the view when isActive is false. A
 * successful reply with data is parsed by Gson into one CheckChapterAllDoneBean. A failed reply,
 * or a successful one whose data is null, goes to onCheckAllQuestionDoneFailed with its
 * hqException; a stream error goes there with the error itself.
 */
package com.lorlanex.android.tiku.ui.report.presenter;

import com.google.gson.Gson;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.ui.report.response.entity.CheckChapterAllDoneBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** Asks whether the questions done finish the chapter, and which chapter is next. */
public class ChapterCheckAllDonePresenter extends BaseMvpPresenter<ChapterCheckAllDoneContract.View>
        implements ChapterCheckAllDoneContract.Presenter<ChapterCheckAllDoneContract.View> {
    private final JApi jApi;

    public ChapterCheckAllDonePresenter(JApi jApi) {
        this.jApi = jApi;
    }

    @Override
    public void checkChapterAllDone(int questionCount, String passport, long techId, long boxId, long objId, int objType,
                                    String doneQuestionIds) {
        getCompositeSubscription().add(jApi.checkChapterAllDone(questionCount, passport, techId, boxId, objId, objType, doneQuestionIds)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) return;
                    if (res.isSuccessful() && res.data != null) {
                        getMvpView().onCheckAllQuestionDoneSuccess(new Gson().fromJson(res.data, CheckChapterAllDoneBean.class));
                    } else {
                        getMvpView().onCheckAllQuestionDoneFailed(res.getHqException());
                    }
                }, e -> {
                    if (isActive()) getMvpView().onCheckAllQuestionDoneFailed(e);
                }));
    }
}
