/*
 * Subscribes to JApi.getQuestionList through subscribeWithMvpView, with the presenter's
 * compositeSubscription and view, and sorts each reply into one of the view's three callbacks; an
 * error raised by the request itself also ends in onGetQuestionListFailed.
 */
package com.lorlanex.android.tiku.dataloader.presenter

import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class QuestionListGetPresenterImpl<V : QuestionListGetContract.View>(private val jApi: JApi) :
    BaseMvpPresenter<V>(), QuestionListGetContract.Presenter<V> {

    /** A failed reply goes to onGetQuestionListFailed, a reply without questions to onDataEmpty. */
    override fun getQuestionList(token: String, questionIds: String) {
        subscribeWithMvpView(jApi.getQuestionList(token, questionIds),
            compositeSubscription, mvpView,
            { res ->
                when {
                    // Checked first, so a failed reply goes to the failure callback even without
                    // data; the safe calls drop results when no view is attached.
                    !res.isSuccessful -> mvpView?.onGetQuestionListFailed(res.hqException)
                    res.data.isNullOrEmpty() -> mvpView?.onDataEmpty()
                    else -> mvpView?.onQuestionsLoaded(res.data)
                }
            },
            { mvpView?.onGetQuestionListFailed(it) })
    }
}
