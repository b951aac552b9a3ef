/*
 * Pages through a paper's comments with an offset kept in from: a refresh starts at 0, a next page
 * starts where the last reply ended, and from moves by the rows received. It also likes or unlikes
 * a comment and posts a new one, answering the DayExerciseNoteContract view for each.
 */
package com.lorlanex.android.tiku.estimatescore.report.note

import com.lorlanex.android.platform.kt.subscribeBy
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.model.QuestionComment
import com.lorlanex.android.tiku.ui.dayexercise.presenter.DayExerciseNoteContract
import com.lorlanex.android.tiku.utils.UserHelper

/** Everyone's comments on an estimate paper (comment type 7), ROWS a page, newest first. */
class EstimateNotePresenter(private val api: JApi, private val paperId: Long) :
    BaseMvpPresenter<DayExerciseNoteContract.View<QuestionComment>>(), DayExerciseNoteContract.Presenter<QuestionComment> {

    /**
     * Offset of the next page: after a refresh of 10 rows it is 10, and a next page of 4 moves it
     * to 14.
     */
    private var from = 0
    private var paperName: String? = null

    fun setPaperName(paperName: String?) {
        this.paperName = paperName
    }

    override fun getRefreshDataList() = load(true)

    override fun getNextPageDataList() = load(false)

    private fun load(refresh: Boolean) {
        // A refresh ignores from, so pulling to refresh always restarts at the first page.
        val start = if (refresh) 0 else from
        api.queryComment(UserHelper.getAuthorization(), paperId, 2, 7, start, ROWS, 0)
            .subscribeBy(compositeSubscription, mvpView, {
                if (!it.isSuccessful) {
                    mvpView.onError(refresh, it.hqException)
                    return@subscribeBy
                }
                // A null data list counts as an empty page.
                val list = it.data ?: mutableListOf()
                from = start + list.size
                // A page shorter than ROWS marks the end; when the last page holds exactly 10
                // rows, one more request returning 0 rows is needed to find the end.
                val noMore = list.size < ROWS
                if (refresh) mvpView.onRefreshListData(list, noMore) else mvpView.onGetMoreListData(list, noMore)
                // An empty refresh reports onNoData instead of onNoMoreData; any other short page
                // reports onNoMoreData.
                if (refresh && list.isEmpty()) mvpView.onNoData() else if (noMore) mvpView.onNoMoreData()
            }, { mvpView.onError(refresh, it) })
    }

    override fun likeComment(token: String, commentId: Long, isLike: Boolean) {
        // isLike is sent as 1 or 0; on success the view gets the comment id, the reply data and
        // the requested state.
        api.thumbUp(token, commentId, 0, if (isLike) 1 else 0)
            .subscribeBy(compositeSubscription, mvpView, {
                if (it.isSuccessful && it.data != null) mvpView.onCommentLikeChanged(commentId, it.data, isLike)
                else mvpView.onLikeError(it.hqException)
            }, { mvpView.onLikeError(it) })
    }

    override fun addComment(token: String, type: Int, objId: Long, content: String) {
        api.addComment(token, type, objId, content, null, null, 1)
            .subscribeBy(compositeSubscription, mvpView, {
                // The view gets back the text it posted, not a stored comment.
                if (it.isSuccessful) mvpView.onCommentSuccess(content) else mvpView.onCommentError(it.hqException)
            }, { mvpView.onCommentError(it) })
    }

    companion object {
        private const val ROWS = 10
    }
}
