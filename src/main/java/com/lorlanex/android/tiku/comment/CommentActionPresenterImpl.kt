/*
 * Presenter that posts comments through JApi and reports the outcome to the view. It forwards
 * thumb-up calls, attach and detach to an inner ThumbUpPresenterImpl built on the same JApi.
 * Results reach the view only while the presenter is active.
 */
package com.lorlanex.android.tiku.comment

import com.velrono.data.server.response.BooleanRes
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.mynote.presenter.ThumbUpContract
import com.lorlanex.android.tiku.ui.mynote.presenter.ThumbUpPresenterImpl

/**
 * 评论相关操作的 presenter
 */
open class CommentActionPresenterImpl<V: CommentActionContract.View>(protected val japi: JApi) : BaseMvpPresenter<V>(),
        CommentActionContract.Presenter<V> {

    /**
     * Receives the same view in onAttach and is detached along with this presenter, so thumb-up
     * callbacks reach the comment view.
     */
    private val thumpPresenter: ThumbUpContract.Presenter<ThumbUpContract.View> = ThumbUpPresenterImpl(japi)

    override fun addComment(passport: String?, type: Int, objId: Long, parentCommentId: Long?,
                            replayCommentId: Long?, content: String?) {
        // The last argument is derived from parentCommentId: a parentCommentId of 5 sends 2, while
        // null or 0 sends 1.
        subscribeWithView<BooleanRes>(
                japi.addComment(passport, type, objId, content, parentCommentId, replayCommentId,
                        if (parentCommentId != null && parentCommentId > 0L) 2 else 1),
                compositeSubscription,
                mvpView,
                action1 = {
                    if (isActive) {
                        if (it?.isSuccessful == true) {
                            // Every successful post gives the view 0L as the comment id; no id is
                            // read from the response.
                            mvpView.onCommentQuestionSuccess(content, 0L, parentCommentId)
                        } else {
                            mvpView.onCommentQuestionFail(it.hqException, parentCommentId)
                        }
                    }
                },
                action2 = {
                    if (isActive) {
                        mvpView.onCommentQuestionFail(it, parentCommentId)
                    }
                }
        )
    }

    override fun onDetach() {
        super.onDetach()
        thumpPresenter.onDetach()
    }

    override fun onAttach(mvpView: V) {
        super.onAttach(mvpView)
        thumpPresenter.onAttach(mvpView)
    }

    override fun thumpUp(token: String, commentId: Long, belongCommentId: Long, isLike: Boolean) {
        thumpPresenter.thumpUp(token, commentId, belongCommentId, isLike)
    }

}
