/*
 * A report screen's MVP contract: the view shows counts, durations, scores, weak knowledge points,
 * trends, study days and errors, and the presenter loads them. Each presenter load takes a token.
 * Most also take a box id and a category id, and the teaching-plan loads take a teachId.
 */
package com.lorlanex.android.tiku.ui.report

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.android.tiku.architect.model.AnswerReportDetail
import com.android.tiku.architect.model.AnswerTrendDetail
import com.lorlanex.android.tiku.ui.report.response.WeakKnowledgeListRes

interface ReportContract {

    interface IReportMvpView : MvpView {

        fun showErrorDetail(throwable: Throwable)

        fun showCount(count: Long)

        fun showReportDetail(answerReportDetail: AnswerReportDetail)

        fun showDuration(seconds: Long)

        fun showWeakKnowledge(dataList: List<WeakKnowledgeListRes.WeakKnowledgeDataBean>)

        fun showTeachId(teachId: Long)

        /**
         * The score is nullable, so implementations must handle a missing value.
         */
        fun showScore(score: Double?)

        fun onError(throwable: Throwable)

        fun showTrend(answerTrendDetail: AnswerTrendDetail)

        fun showStudyDays(days: Int)

    }

    interface IReportPresenter<V : MvpView> : MvpPresenter<V> {
        fun loadReportOverview(token: String)

        fun loadForecastScore(token: String, boxId: Long, categoryId: Int)

        fun loadCategoryReport(token: String, categoryId: Int)

        fun loadWeakKnowledge(token: String, boxId: Long, categoryId: Int)

        fun loadTeachPlan(token: String, boxId: Long, categoryId: Int)

        /**
         * Takes a teachId of the same type that showTeachId delivers to the view.
         */
        fun loadTeachWeakKnowledge(token: String, boxId: Long, categoryId: Int, teachId: Long)

        fun loadStudyDays(token: String, boxId: Long, teachId: Long)

        fun loadAnswerTrend(token: String, boxId: Long, teachId: Long)
    }
}
