/*
 * Defines the view and presenter interfaces for following and unfollowing an author, with one
 * success and one error callback for each action.
 */
package com.zaltenex.newclass.mall.liveinfo.livedetail.follow

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.platform.mvp.MvpView

interface FollowActionContract {

    interface View : MvpView {

        /**
         * The presenter passes back the same authorId it was given.
         */
        fun onFollowSuccess(authorId: Long)

        fun onFollowError(throwable: Throwable)

        fun onUnfollowSuccess(authorId: Long)

        fun onUnfollowError(throwable: Throwable)

    }

    interface Presenter<V : View> : MvpPresenter<V> {

        fun followAuthor(token: String?, authorId: Long)

        fun unFollowAuthor(token: String?, authorId: Long)

    }

}
