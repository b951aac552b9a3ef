/*
 * Builds a paper report by starting three jApi requests (the paper, the user's answer detail and
 * the paper advice) and zipping them into one PaperReportModel. Before the zip, the advice stream
 * is given a list of trial course groups, and it falls back to an empty PaperAdviceRes on error,
 * so an advice failure does not fail the report. Inside the zip, a blocking iTkuApi call fetches
 * the synced answer detail for the paper's modify request, and the first failed response becomes
 * the model's exception. The result reaches the view through subscribeWithMvp, bound to
 * compositeSubscription.
 */
package com.lorlanex.android.tiku.presenter.report

import com.velrono.data.DataApiFactory
import com.velrono.data.server.entity.GoodsGroupListBean
import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithMvp
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.ITikuApi
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.homework.PaperAdviceRes
import com.lorlanex.android.tiku.data.homework.PaperReportModel
import com.lorlanex.android.tiku.dataconverter.report.PaperReportDataConverter
import com.yy.android.educommon.log.YLog
import rx.Observable

class PaperReportPresenterImpl(private val iTkuApi: ITikuApi, private val jApi: JApi)
    : BaseMvpPresenter<PaperReportContract.View>(), PaperReportContract.Presenter {

    override fun getPaperReport(
        secondCategoryId: Int,
        token: String,
        paperId: String,
        paperUserAnswerId: String,
        boxId: String
    ) {
        // toLong throws NumberFormatException on a non-numeric paperId or paperUserAnswerId before
        // any stream is built.
        val paperObservable = jApi.getPaper(token, paperId.toLong(), boxId)
        val detailObservable = jApi.getPaperUserAnswerDetail(token, paperUserAnswerId.toLong())
        // The goods group lookup below is blocking, so it holds the advice stream's thread until
        // it returns.
        val adviceObservable = jApi.getPaperAdvice(token, 0, paperUserAnswerId.toLong(), 0, null)
            .doOnNext {
                // 对试卷写回标记是否体验课程的标识
                if (it != null && it.isSuccessful && it.data != null) {
                    // Any exception from the lookup or the cast is logged and swallowed, which
                    // leaves the advice without a trial course list instead of failing the stream.
                    try {
                        val res = DataApiFactory.getInstance().getServerApi()
                            .getGoodsGroupList(token, secondCategoryId, 0, 2)
                            .toBlocking().first()
                        if (res != null && res.isSuccessful) {
                            // Every returned group is flagged as a trial course before the list is
                            // attached to the advice data, and a null data list leaves the advice
                            // untouched.
                            res.data?.let { goodsGroup ->
                                goodsGroup.forEach { courseGroup ->
                                    courseGroup.isTrialCourse = true
                                }
                                it.data.trialCourseList = res.data as MutableList<GoodsGroupListBean>
                            }
                        }
                    } catch (e: Exception) {
                        YLog.error(this@PaperReportPresenterImpl, " getAdviceInfo ", e)
                    }
                }
            } // 获取试卷考点建议
            .onErrorResumeNext { e: Throwable ->
                Observable.just(PaperAdviceRes())
            }
        // zip emits once it has one item from each stream; the paper and detail streams have no
        // fallback, so an error in either goes to the subscriber's error callback.
        val combineObservable = Observable.zip(paperObservable, detailObservable,
            adviceObservable) { paperRes, paperAnswerRes, paperAdviceRes ->
            val userAnswerDetailModel = paperAnswerRes.data

            val modifyRequestModel = PaperReportDataConverter.buildModifyRequest(paperRes.data)

            // The sync call runs only when answer detail data exists; otherwise synAnswerDetailRes
            // stays null and the model is built without synced detail.
            val synAnswerDetailRes = if (userAnswerDetailModel == null) null else iTkuApi.getPaperAnswerDetailSyn(
                token,
                userAnswerDetailModel.id.toString(),
                modifyRequestModel)
                .toBlocking().first()

            val paperReportModel = PaperReportModel(paperRes.data,
                synAnswerDetailRes?.data, userAnswerDetailModel, paperAdviceRes.data)
            // Failures are checked in a fixed order (answer detail, then paper, then sync), and
            // each later check runs only while no exception is set, so the first failure is kept.
            // For example, a failed paper plus a failed sync reports the paper's status code.
            if (!paperAnswerRes.isSuccessful) {
                paperReportModel.exception = HqException(paperAnswerRes.statusCode,
                    paperAnswerRes.message)
            }
            if (paperReportModel.exception == null && !paperRes.isSuccessful) {
                paperReportModel.exception = HqException(paperRes.statusCode,
                    paperRes.message)
            }
            if (paperReportModel.exception == null && synAnswerDetailRes != null
                && !synAnswerDetailRes.isSuccessful) {
                paperReportModel.exception = HqException(synAnswerDetailRes.statusCode,
                    synAnswerDetailRes.message)
            }
            paperReportModel
        }

        // The model's own isSuccessful decides between showing the report and showing its stored
        // exception, while stream errors go straight to showErrorView.
        combineObservable.subscribeWithMvp(compositeSubscription, mvpView, {
            if (it.isSuccessful) {
                mvpView.showPaperReport(it)
            } else {
                mvpView.showErrorView(it.exception)
            }
        }, {
            mvpView.showErrorView(it)
        })
    }

}
