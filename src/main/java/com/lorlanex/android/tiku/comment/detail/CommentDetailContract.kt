/*
 * Combines the comment actions with paged list loading for a comment's detail page. The paged
 * items are the replies, and the comment itself arrives separately through
 * onGetFirstCommentSuccess.
 */
package com.lorlanex.android.tiku.comment.detail

import com.lorlanex.android.platform.mvp.IGetPageDataMvpView
import com.lorlanex.android.platform.mvp.IGetPageDataPresenter
import com.lorlanex.android.tiku.comment.CommentActionContract
import com.lorlanex.android.tiku.model.QuestionComment

interface CommentDetailContract {
    interface Presenter<V : View> : CommentActionContract.Presenter<V> , IGetPageDataPresenter<V>

    interface View : CommentActionContract.View, IGetPageDataMvpView<QuestionComment> {

        fun onGetFirstCommentSuccess(questionComment: QuestionComment)
    }
}
