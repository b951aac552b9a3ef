/*
 * Declares the weekly test contract: a presenter that loads papers by token, second category and
 * date, and an error-capable view that shows them.
 */
package com.lorlanex.android.tiku.presenter.weeklytest

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.android.tiku.architect.model.PaperInfo
import com.lorlanex.android.tiku.presenter.ErrorMvpView

/**
 * 周测契约类
 */
interface WeeklyTestContract {

    interface Presenter: MvpPresenter<View> {
        fun getWeeklyTest(token: String, secondCategoryId: Int, date: Long)
    }

    interface View: ErrorMvpView {
        fun showWeeklyTestPapers(paperList: List<PaperInfo>?)
    }
}
