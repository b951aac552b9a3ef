/*
 * Declares the MVP pair for an entrance assessment report. The presenter loads it by token, paper
 * id and user answer id.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaperReport
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface EntranceAssessmentReportContract {

    /**
     * The presenter is generic over V, so an implementation can be bound to a subtype of View.
     */
    interface Presenter<V : EntranceAssessmentReportContract.View> : MvpPresenter<V> {
        fun getEntranceAssessmentReport(token: String, paperId: Long, userAnswerId: Long)
    }

    interface View : ErrorMvpView {
        fun showReport(data: EntranceAssessmentPaperReport)
    }

}
