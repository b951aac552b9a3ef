/*
 * Sends follow and unfollow requests for an author through the discover API and reports each
 * outcome to the attached MVP view. Both methods follow one pattern: they subscribe with the
 * presenter's composite subscription and view, send a successful response to the success callback
 * with the same authorId, and send anything else to the matching error callback.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.follow

import com.velrono.data.server.discover.IDiscoverApi
import com.lorlanex.android.platform.kt.subscribeWithMvpView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter

class AuthorFollowActionPresenter<V : FollowActionContract.View>(
    private val api: IDiscoverApi
) : BaseMvpPresenter<V>(), FollowActionContract.Presenter<V> {

    override fun followAuthor(token: String?, authorId: Long) {
        api.followAuthor(token, authorId).subscribeWithMvpView(
            compositeSubscription,
            mvpView,
            {
                // A response that arrives but is not successful still counts as an error, and its
                // hqException goes to the view.
                if (it.isSuccessful) {
                    mvpView.onFollowSuccess(authorId)
                } else {
                    mvpView.onFollowError(it.hqException)
                }
            },
            {
                // Stream failures also go to onFollowError, so the view handles both kinds of
                // error through one callback.
                mvpView.onFollowError(it)
            }
        )
    }

    override fun unFollowAuthor(token: String?, authorId: Long) {
        api.unFollowAuthor(token, authorId).subscribeWithMvpView(
            compositeSubscription,
            mvpView,
            {
                if (it.isSuccessful) {
                    mvpView.onUnfollowSuccess(authorId)
                } else {
                    mvpView.onUnfollowError(it.hqException)
                }
            },
            {
                mvpView.onUnfollowError(it)
            }
        )
    }

}
