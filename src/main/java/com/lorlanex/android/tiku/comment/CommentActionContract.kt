/*
 * Declares how comments are posted, building on the thumb-up contract so that one presenter and
 * view pair handles both liking and commenting. Both outcomes report the parent comment the post
 * was attached to.
 */
package com.lorlanex.android.tiku.comment

import com.lorlanex.android.tiku.ui.mynote.presenter.ThumbUpContract

interface CommentActionContract {
    interface Presenter<V : View> : ThumbUpContract.Presenter<V> {
        /**
         * 发表问题评论
         */
        fun addComment(passport: String?, type: Int, objId: Long, parentCommentId: Long?, replayCommentId: Long?, commentContent: String?)
    }

    interface View : ThumbUpContract.View {

        fun onCommentQuestionSuccess(content: String?, commentId: Long, parentCommentId: Long?)

        fun onCommentQuestionFail(throwable: Throwable, parentCommentId: Long?)
    }
}
