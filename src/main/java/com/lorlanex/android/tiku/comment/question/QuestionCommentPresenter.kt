/*
 * Loads paged comments for one object (objId plus type) and puts the user's own comments at the
 * top of a refreshed list. On refresh, getData runs two queries at once: the paged one, and one
 * that passes 1 with offset 0 and 50 rows. It hands the paged data to handleCallBackWithDataList,
 * which keeps the own-comment list as selfQuestionCommentList. On load-more, only the paged query
 * runs, and rows that match own comments are filtered out. Add and like calls go to a
 * CommentActionPresenterImpl, which is attached and detached together with this presenter.
 */
package com.lorlanex.android.tiku.comment.question

import com.lorlanex.android.platform.kt.e
import com.lorlanex.android.platform.mvp.BaseGetPageDataPresenter
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.tiku.comment.CommentActionContract
import com.lorlanex.android.tiku.comment.CommentActionPresenterImpl
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.data.mynote.QuestionCommentRes
import com.lorlanex.android.tiku.model.QuestionComment
import com.yy.android.educommon.log.YLog

import kotlin.jvm.JvmOverloads

import rx.Observable

class QuestionCommentPresenter<V : IQuestionCommentContract.View<QuestionComment>> @JvmOverloads constructor(
        private val jApi: JApi,
        private var objId: Long,
        private val type: Int = 2,
        private val needCommentReply:Int = 1 // 是否需要二级评论
) : BaseGetPageDataPresenter<QuestionComment, V>(), IQuestionCommentContract.Presenter<V> {

    /**
     * Own comments from the last refresh that returned any. They persist across load-more pages so
     * duplicates can be filtered out, and updateObjId empties them.
     */
    private var selfQuestionCommentList : List<QuestionComment> = ArrayList()

    /**
     * Handles add-comment and like requests against the same view that this presenter is attached
     * to.
     */
    private  var commentActonPresenter = CommentActionPresenterImpl<CommentActionContract.View>(jApi)

    override fun onAttach(mvpView: V) {
        commentActonPresenter.onAttach(mvpView)
        super.onAttach(mvpView)
    }

    override fun addComment(passport: String?, type: Int, objId: Long, parentCommentId: Long?, replayCommentId: Long?, commentContent: String?) {
        commentActonPresenter.addComment(passport, type, objId, parentCommentId, replayCommentId, commentContent)
    }

    override fun thumpUp(token: String, commentId: Long, belongCommentId: Long, isLike: Boolean) {
        commentActonPresenter.thumpUp(token, commentId, belongCommentId, isLike)
    }


    override fun getData(isShowLoadingDialog: Boolean, refreshData: Boolean) {
        val passport = ServiceFactory.getAccountService().hqToken
        if (refreshData) {
            var queryCommentLastObservable = jApi.queryComment(passport, objId, 2, type, from, rowsCount, needCommentReply)
            // Errors in this query become an empty list, so only failures of the paged query reach
            // onError.
            var queryCommentSelfObservable = jApi.queryComment(passport, objId, 1, type, 0, 50, needCommentReply)
                    .map { queryCommentRes ->
                        queryCommentRes.data
                    }
                    .onErrorResumeNext(Observable.just(ArrayList()));

            // zip emits once both queries have emitted, and the lambda swaps the order so that
            // first is the paged response and second is the own-comment list.
            val observable: Observable<Pair<QuestionCommentRes, List<QuestionComment>>> = Observable.zip(
                    queryCommentSelfObservable,
                    queryCommentLastObservable,
                    { t1, t2 -> Pair(t2, t1) })

            e(observable,
                    compositeSubscription,
                    mvpView,
                    { resPair ->
                        val dataList = resPair.first.data
                        // An empty own-comment result keeps the previous list rather than clearing
                        // it.
                        if (resPair.second.isNotEmpty()) {
                            selfQuestionCommentList = resPair.second
                        }
                        handleCallBackWithDataList(dataList, refreshData)
                    },
                    { throwable ->
                        mvpView.onError(refreshData, throwable)
                    })
        } else {
            val observable = jApi.queryComment(passport, objId, 2, type, from, rowsCount, needCommentReply)
            e(observable, compositeSubscription, mvpView,
                    { queryCommentRes ->
                        handleCallBackWithDataList(queryCommentRes.data, refreshData)
                    },
                    { throwable ->
                        mvpView.onError(refreshData, throwable)
                    })
        }
    }

    override fun updateObjId(objId: Long) {
        this.objId = objId
        // Cleared so the previous object's own comments are not merged into the new object's
        // pages.
        selfQuestionCommentList = ArrayList()
    }

    override fun handleCallBackWithDataList(dataListFromResult: MutableList<QuestionComment>?, isRefreshData: Boolean) {
        if (dataListFromResult != null && dataListFromResult.size > 0) {
            // dataList receives only the page rows, because the own comments are prepended
            // afterwards into the received list itself.
            dataList.addAll(dataListFromResult)
            if (mvpView != null) {
                // Taken before own comments are prepended, so it depends on the page size alone:
                // with onePageCount 20, a page of 12 rows gives true.
                var isNoMoreData = dataListFromResult.size < onePageCount
                if (isRefreshData) {
                    // Example: own comments [A, B] and page [C, A] give [A, B, C, A]; the A at
                    // index 3 is dropped, giving [A, B, C]. Matching relies on QuestionComment
                    // equality via contains.
                    dataListFromResult.addAll(0, selfQuestionCommentList)
                    // own comments are shown first; drop their duplicates from the rest of the list
                    val list = dataListFromResult.filterIndexed { index, questionComment ->
                        if (index>=selfQuestionCommentList.size&&selfQuestionCommentList.contains(questionComment)){
                            return@filterIndexed false
                        }else{
                            return@filterIndexed true
                        }
                    }
                    mvpView.onRefreshListData(list, isNoMoreData)
                } else {
                    // Own comments already sit at the top from the refresh, so any page rows equal
                    // to them are left out.
                    mvpView.onGetMoreListData(dataListFromResult.filterNot { selfQuestionCommentList.contains(it) }, isNoMoreData)
                }
            }
        } else if (mvpView != null) {
            // A null or empty page means no more data if rows were loaded before, and no data at
            // all otherwise.
            if (dataList.size > 0) {
                mvpView.onNoMoreData()
            } else {
                mvpView.onNoData();
            }
        }
    }

    override fun onDetach() {
        commentActonPresenter.onDetach();
        super.onDetach()
    }

    /**
     * Reruns both queries with the given token to find the replies of comment firstCommendId.
     * Nothing is reported if no match has replies, and errors are only logged.
     */
    override fun refreshSecondComment(token: String?, firstCommendId: Long) {
        var queryCommentLastObservable = jApi.queryComment(token, objId, 2, type, from, rowsCount, needCommentReply)
        var queryCommentSelfObservable = jApi.queryComment(token, objId, 1, type, 0, 50, needCommentReply)
                .map { res -> res.data }
                .onErrorResumeNext(Observable.just(ArrayList()))
        val observable: Observable<Pair<QuestionCommentRes, List<QuestionComment>>> = Observable.zip(
                queryCommentSelfObservable,
                queryCommentLastObservable,
                { t1, t2 -> Pair(t2, t1) })
        e(observable, compositeSubscription, mvpView, { res ->
            YLog.info(this, "keepon refreshSecondComment ")
            if (res.first.data.isNotEmpty()) {
                var findCommentSecondCommentList = false
                res.first.data.forEach {
                    // The loop does not stop at a match, so every matching entry with replies
                    // triggers a view callback.
                    if (it.id == firstCommendId && it.secondCommentList.isNotEmpty()) {
                        findCommentSecondCommentList = true
                        mvpView.onRefreshSecondCommentSuccess(firstCommendId, it.secondCommentList)
                    }
                }
                // The own-comment list is searched only when the paged result gave no match with
                // replies.
                if (!findCommentSecondCommentList&&res.second.isNotEmpty()) {
                    res.second.forEach { itSelfData ->
                        if (itSelfData.id == firstCommendId) {
                            if (itSelfData.secondCommentList.isNotEmpty()) {
                                mvpView.onRefreshSecondCommentSuccess(firstCommendId, itSelfData.secondCommentList)
                            }
                        }
                    }
                }
            } else if (res.second.isNotEmpty()) {
                res.second.forEach {
                    if (it.id == firstCommendId) {
                        if (it.secondCommentList.isNotEmpty()) {
                            mvpView.onRefreshSecondCommentSuccess(firstCommendId, it.secondCommentList)
                        }
                    }
                }
            }
        }, { throwable ->
            YLog.error(this, "keepon refreshSecondComment error ", throwable)

        })
    }

}
