/*
 * Sets the contract between the home fragment and its presenter: the fragment calls the
 * presenter's load and action methods, and every answer comes back through a view callback rather
 * than a return value. Success and failure each have their own callback, so a view must implement
 * all of them to see every outcome.
 */
package com.lorlanex.android.tiku.ui.home.index

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.ui.home.index.model.HomeChapterRecordModel
import com.lorlanex.android.tiku.ui.home.index.model.HomeClassifyExamModel
import com.lorlanex.android.tiku.ui.home.index.model.HomePageModel
import com.lorlanex.android.tiku.ui.home.index.response.HomeExamCardBean
import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean
import com.android.tiku.architect.model.PaperInfo

interface HomeFragmentContract {

    interface IHomeFragmentMvpView : MvpView {
        /**
         * isRefresh is passed through unchanged from loadHomePageModel, so the view can tell a
         * refresh from a first load.
         */
        fun onPageModelLoaded(model: HomePageModel, isRefresh: Boolean)
        fun onChapterRecordLoaded(homeChapterRecordModel: HomeChapterRecordModel)
        fun onExamGroupLoaded(group: List<List<PaperInfo>>)
        fun onMockExamLoaded(examBean: MockSubjectBean)
        fun onMockExamCategoryRefreshed(homeClassifyExamModel: HomeClassifyExamModel)
        fun onUrlReceived(url: String)
        fun onGetPageModelFailure(throwable: Throwable)
        fun onReservationSuccess(homeExamCardBean: HomeExamCardBean)
        fun onApplyWeeklyExamFailure(throwable: Throwable)
        fun onMockSubjectLoaded(mockSubjectListBean: MockSubjectBean)
        fun onCountDownChanged(countDownDay: Int)
        fun onError(throwable: Throwable)
        fun onRequestFailure(throwable: Throwable)
        fun onSubmitFailure(throwable: Throwable)
        fun onOpenIdReceived(openId: String)
    }

    /**
     * V binds the presenter to a view of this contract, so the callbacks above are the ones the
     * presenter can call.
     */
    interface IHomeFragmentMvpPresenter<V : IHomeFragmentMvpView> : MvpPresenter<V> {
        fun loadHomePageModel(token: String?, boxId: Long, secondCategoryId: Int, categoryId: Int,
                              materialId: Long, appId: String?, isRefresh: Boolean)
        fun loadChapterRecord(materialId: Long, boxId: Long, token: String?, categoryId: Int)
        fun reserveExam(passport: String?, categoryId: Int, secondCategoryId: Int, bean: HomeExamCardBean)
        fun applyMockExam(passport: String?, examBean: MockSubjectBean)
        fun loadExamGroup(token: String?, categoryId: Int, secondCategoryId: Int)
    }
}
