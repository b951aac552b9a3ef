/*
 * Sends isLike to JApi.thumbUp as 1 for true and 0 for false, and tracks the subscription in
 * compositeSubscription. Only a successful reply with non-null data reaches onCommentLikeChanged.
 * A failed or empty reply, or a stream error, goes to onLikeError.
 */
package com.lorlanex.android.tiku.ui.mynote.presenter

import com.lorlanex.android.platform.kt.subscribeWithViewOption
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class ThumbUpPresenterImpl<V : ThumbUpContract.View>(private val japi: JApi) : BaseMvpPresenter<V>(),
        ThumbUpContract.Presenter<V> {

    override fun thumpUp(token: String, commentId: Long, belongCommentId: Long, isLike: Boolean) {
        subscribeWithViewOption(japi.thumbUp(token, commentId, belongCommentId, if (isLike) 1 else 0),
                compositeSubscription, mvpView,
                { if (it.isSuccessful && it.data != null) mvpView.onCommentLikeChanged(commentId, it.data, isLike) else mvpView.onLikeError(it.hqException) },
                { mvpView.onLikeError(it) })
    }
}
