/*
 * Loads the question boxes for a set of category ids and hands them to the view. The ids are
 * joined with commas into one remote request. A failed request is replaced with an empty response,
 * so the chain falls back to boxes stored locally for the same ids. The resulting list reaches the
 * view through subscribeBy, and an empty list is reported as a failure.
 */
package com.lorlanex.android.tiku.ui.testprediction.presenter

import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.platform.utils.ArrayUtils
import com.lorlanex.android.tiku.data.ITikuApi
import com.android.tiku.architect.storage.QuestionBoxStorage
import com.lorlanex.android.tiku.storage.bean.QuestionBox
import com.lorlanex.android.tiku.ui.testprediction.response.CategoryBoxListRes
import rx.Observable

class CategoryBoxListPresenter<V : CategoryBoxListContract.View>(
    private val api: ITikuApi
) : BaseMvpPresenter<V>(), CategoryBoxListContract.Presenter<V> {

    override fun getCategoryBoxList(categoryIds: List<Long>) {
        api.getCategoryBox(ArrayUtils.join(",", categoryIds))
            .onErrorResumeNext {
                Observable.just(CategoryBoxListRes())
            }
            .flatMap {
                val questionBoxList = mutableListOf<QuestionBox>()
                if (it.data != null && it.data.isNotEmpty()) {
                    questionBoxList.addAll(it.data)
                } else {
                    //从数据库获取本地数据
                    QuestionBoxStorage.getInstance().queryByCategoryIds(categoryIds)?.let {
                        questionBoxList.addAll(it)
                    }
                }
                Observable.just(questionBoxList)
            }
            .subscribeBy(compositeSubscription, mvpView,
                {
                    // If the server returned nothing and nothing is stored locally, the empty list
                    // becomes a failure, so the view never gets an empty success.
                    if (it.isEmpty()) {
                        mvpView.onGetCategoryBoxListFailed(IllegalStateException("list empty exception!"))
                    } else {
                        mvpView.onGetCategoryBoxListSuccess(it)
                    }
                },
                {
                    mvpView.onGetCategoryBoxListFailed(it)
                }
            )
    }
}
