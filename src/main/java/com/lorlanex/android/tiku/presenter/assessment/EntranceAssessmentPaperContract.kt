/*
 * Declares the MVP pair for loading one entrance assessment paper by category. The presenter
 * fetches it with a token, and the view shows the paper and takes errors through ErrorMvpView.
 */
package com.lorlanex.android.tiku.presenter.assessment

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface EntranceAssessmentPaperContract {

    interface Presenter : MvpPresenter<View> {
        fun getEntranceAssessmentPaper(token: String, categoryId: Int)
    }

    interface View : ErrorMvpView {
        fun showPaper(paperContent: EntranceAssessmentPaper)
    }

}
