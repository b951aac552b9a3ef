/*
 * The presenter works on a view of the same item type T, so the pages it delivers fit the view's
 * callbacks. Refresh and next-page loads report through onRefreshListData and onGetMoreListData
 * with an isNoMore flag. onError takes isRefresh to tell which load failed. The view extends
 * ThumbUpContract.View for likes and restates showLoadingView as an override.
 */
package com.lorlanex.android.tiku.ui.dayexercise.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.ui.mynote.presenter.ThumbUpContract

/** The comments under a report: a page at a time, likes, and the user's own comment. */
interface DayExerciseNoteContract {

    interface Presenter<T> : MvpPresenter<View<T>> {
        fun getRefreshDataList()

        fun getNextPageDataList()

        fun likeComment(token: String, commentId: Long, isLike: Boolean)

        fun addComment(token: String, type: Int, objId: Long, content: String)
    }

    interface View<T> : ThumbUpContract.View {
        override fun showLoadingView()

        fun onRefreshListData(data: MutableList<T>?, isNoMore: Boolean)

        fun onGetMoreListData(data: MutableList<T>?, isNoMore: Boolean)

        fun onError(isRefresh: Boolean, e: Throwable?)

        fun onCommentSuccess(content: String)

        fun onCommentError(throwable: Throwable)

        fun onNoData()

        fun onNoMoreData()
    }
}
