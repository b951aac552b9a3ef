/*
 * Loads one comment and its replies page by page, handing the comment to onGetFirstCommentSuccess
 * and the replies to the base paging callbacks. Posting and liking are delegated to an inner
 * CommentActionPresenterImpl that shares this presenter's view, so attach and detach are forwarded
 * to it as well.
 */
package com.lorlanex.android.tiku.comment.detail

import com.lorlanex.android.platform.kt.subscribeWithViewOption
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.comment.CommentActionContract
import com.lorlanex.android.tiku.comment.CommentActionPresenterImpl
import com.lorlanex.android.tiku.comment.detail.bean.CommentDetailRes
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.model.QuestionComment

class CommentDetailPresenter<V: CommentDetailContract.View> @JvmOverloads constructor(private val jApi: JApi, private var commentId: Long,
                                                            private val type: Int = 2) :
    BaseGetPageDataPresenter<QuestionComment, V>(),
        CommentDetailContract.Presenter<V>, CommentActionContract.Presenter<V> {

    private val commentActionPresenter: CommentActionContract.Presenter<CommentActionContract.View> = CommentActionPresenterImpl(jApi)

    /**
     * Holds the most recently loaded comment. It is replaced on every page response and becomes
     * null when the response carries no data.
     */
    var firstComment : QuestionComment? = null

    override fun getData(isShowLoadingDialog: Boolean, refreshData: Boolean) {
        subscribeWithViewOption<CommentDetailRes>(
            jApi.querySecondComment(ServiceFactory.getAccountService().token, commentId, from, rowsCount),
            compositeSubscription,
            mvpView,
            action1 = {
                firstComment = it.data
                val secondCommentList = it.data?.getSecondCommentList() ?: ArrayList()
                if (firstComment != null && isActive) {
                    // The replies were already taken into the local list above, so clearing the
                    // field here leaves the comment object given to the view without replies. The
                    // replies still reach the view through the paged list.
                    firstComment!!.secondCommentList = ArrayList()
                    mvpView.onGetFirstCommentSuccess(firstComment!!)
                }
                handleCallBackWithDataList(secondCommentList, refreshData)
            },
            action2 = {
                mvpView.onError(refreshData, it)
            }
        )
    }

    override fun handleCallBackWithDataList(dataListFromResult: MutableList<QuestionComment>,
                                            isRefreshData: Boolean) {
        if (dataListFromResult.isNotEmpty()) {
            dataList.addAll(dataListFromResult)
            mvpView?.let { mvpView ->
                val noMoreData = dataListFromResult.size < onePageCount
                if (isRefreshData) {
                    mvpView.onRefreshListData(dataListFromResult, noMoreData)
                } else {
                    mvpView.onGetMoreListData(dataListFromResult, noMoreData)
                }
            }
        } else {
            // An empty page means the end of the list if earlier pages filled dataList, or an
            // empty list if nothing has been loaded yet.
            mvpView?.let { mvpView ->
                if (dataList.isNotEmpty()) {
                    mvpView.onNoMoreData()
                } else {
                    mvpView.onNoData()
                }
            }
        }
    }

    override fun onDetach() {
        commentActionPresenter.onDetach()
        super.onDetach()
    }

    /**
     * The inner presenter gets the same view, which it needs before addComment or thumpUp can
     * report back.
     */
    override fun onAttach(mvpView: V) {
        commentActionPresenter.onAttach(mvpView)
        super.onAttach(mvpView)
    }

    override fun addComment(passport: String?, type: Int, objId: Long, parentCommentId: Long?,
                            replayCommentId: Long?, commentContent: String?) {

        commentActionPresenter.addComment(passport, type, objId, parentCommentId, replayCommentId, commentContent)
    }

    override fun thumpUp(token: String, commentId: Long, belongCommentId: Long, isLike: Boolean) {
        commentActionPresenter.thumpUp(token, commentId, belongCommentId, isLike)
    }
}
