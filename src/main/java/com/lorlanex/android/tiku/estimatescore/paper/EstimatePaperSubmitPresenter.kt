/*
 * Sends the card through IRetrofitKjApi.submitAnswerCard and subscribeBy, and maps the outcome to
 * one of the view's two callbacks.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.IRetrofitKjApi

/** Hands in the paper's answer card (the estimate of every question as JSON). */
class EstimatePaperSubmitPresenter(
    private val api: IRetrofitKjApi
) : BaseMvpPresenter<EstimatePaperSubmitContract.View>(), EstimatePaperSubmitContract.Presenter<EstimatePaperSubmitContract.View> {

    override fun submitEstimatePaper(token: String, esPaperId: String, finished: Int, answerCard: String) {
        // The api takes the card before the paper id, unlike this method; the last argument is
        // always null here.
        api.submitAnswerCard(token, answerCard, esPaperId, finished, null)
            .subscribeBy(compositeSubscription, mvpView,
                {
                    // Only the reply's success flag counts; no data is read from it.
                    if (it.isSuccessful) {
                        mvpView.onSubmitEstimatePaperSuccess()
                    } else {
                        mvpView.onSubmitEstimatePaperFailed(it.hqException)
                    }
                },
                { mvpView.onSubmitEstimatePaperFailed(it) })
    }
}
