/*
 * Fetches an entrance assessment paper from JApi and shuffles its question list in place before
 * the view receives it. A successful response with data is shown; an unsuccessful one becomes an
 * HqException carrying the server message, and stream errors go to onError.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.assessment.response.EntranceAssessmentPaperRes

class EntranceAssessmentPaperPresenterImpl(private val jApi: JApi) : BaseMvpPresenter<EntranceAssessmentPaperContract.View>(), EntranceAssessmentPaperContract.Presenter {

    override fun getEntranceAssessmentPaper(token: String, categoryId: Int) {
        val o = jApi.getEntranceAssessmentPaper(token, categoryId)
            .doOnNext { res -> shuffleQuestionList(res) }
        subscribeWithMvpView(o, compositeSubscription, mvpView, { response ->
            if (response.isSuccessful) {
                // A successful response with null data shows nothing and reports no error.
                if (response.data != null) mvpView.showPaper(response.data)
            } else {
                mvpView.onError(HqException(response.message))
            }
        }, { error -> mvpView.onError(error) })
    }

    /**
     * 打乱题目顺序
     */
    private fun shuffleQuestionList(res: EntranceAssessmentPaperRes) {
        // The list is shuffled only for a successful response whose data and question list are
        // both present.
        if (res.isSuccessful && res.data != null && res.data.questionList != null) {
            val questionList = res.data.questionList
            // 打乱顺序
            questionList.shuffle()
        }
    }

}
