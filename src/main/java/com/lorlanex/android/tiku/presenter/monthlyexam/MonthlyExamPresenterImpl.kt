/*
 * Requests a month's exam papers from JApi and hands the subscription, the view and both handlers
 * to subscribeWithMvp. A successful reply's data, which may be null, goes to showPapers; an
 * unsuccessful one becomes an HqException built from its message alone, without a status code.
 */
package com.lorlanex.android.tiku.presenter.monthlyexam

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvp
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

/**
 * 月考
 */
class MonthlyExamPresenterImpl(private val jApi: JApi) : BaseMvpPresenter<MonthlyExamContract.View>(),
    MonthlyExamContract.Presenter {

    override fun getMonthlyExam(token: String, secondCategoryId: Int, categoryId: Int, year: Int, month: Int) {
        jApi.getMonthlyExam(token, secondCategoryId, categoryId, year, month)
            .subscribeWithMvp(compositeSubscription, mvpView, {
                if (it.isSuccessful) mvpView.showPapers(it.data) else mvpView.onError(HqException(it.message))
            }, { mvpView.onError(it) })
    }
}
