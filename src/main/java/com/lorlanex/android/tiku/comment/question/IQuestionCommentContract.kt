/*
 * Pairs a paged comment-list view with its presenter, and each also carries the shared comment
 * actions. The presenter can switch the target object id and reload the replies of one first-level
 * comment. Those replies come back through onRefreshSecondCommentSuccess.
 */
package com.lorlanex.android.tiku.comment.question

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter
import com.lorlanex.android.tiku.comment.CommentActionContract
import com.lorlanex.android.tiku.model.QuestionComment

/**
 * 评论视图接口定义
 */
interface IQuestionCommentContract {
    interface View<T> : IGetPageDataMvpView<T>, CommentActionContract.View {
        fun onRefreshSecondCommentSuccess(firstCommendId : Long, list : MutableList<QuestionComment>)
    }
    interface Presenter<V : View<QuestionComment>> : IGetPageDataPresenter<V>, CommentActionContract.Presenter<V> {
        fun updateObjId(objId : Long)
        fun refreshSecondComment(token: String?, firstCommendId : Long)
    }
}
