/*
 * thumpUp carries the like state wanted. The view then gets onCommentLikeChanged, echoing
 * commentId and isLike with the server's ThumbUpBean, or onLikeError with the cause.
 */
package com.lorlanex.android.tiku.ui.mynote.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView
import com.lorlanex.android.tiku.data.mynote.ThumbUpBean

/** Liking a comment, or taking the like back. */
interface ThumbUpContract {
    interface Presenter<V : View> : MvpPresenter<V> {
        fun thumpUp(token: String, commentId: Long, belongCommentId: Long, isLike: Boolean)
    }

    interface View : MvpView {
        fun onCommentLikeChanged(commentId: Long, thumbUpBean: ThumbUpBean, isLike: Boolean)

        fun onLikeError(throwable: Throwable)
    }
}
