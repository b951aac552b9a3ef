/*
 * Declares the monthly exam screen's presenter, which loads papers for a category, year and month,
 * and its view, which takes a nullable paper list and reports failures through ErrorMvpView.
 */
package com.lorlanex.android.tiku.presenter.monthlyexam

import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.presenter.ErrorMvpView

/**
 * 月考契约类
 */
interface MonthlyExamContract {

    interface Presenter : MvpPresenter<View> {
        fun getMonthlyExam(token: String, secondCategoryId: Int, categoryId: Int, year: Int, month: Int)
    }

    interface View : ErrorMvpView {
        fun showPapers(paperList: List<PaperInfo>?)
    }
}
