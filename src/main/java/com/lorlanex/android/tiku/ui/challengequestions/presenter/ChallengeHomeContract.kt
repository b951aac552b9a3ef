/*
 * Declares the view and presenter pair for the challenge home screen, where the presenter loads a
 * user's PK info by token and category id and the view shows it.
 */
package com.lorlanex.android.tiku.ui.challengequestions.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.data.brush.entity.UserPkInfo
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface ChallengeHomeContract {

    interface View: ErrorMvpView {

        fun showUserPkInfo(userPkInfo: UserPkInfo)
    }

    interface Presenter: MvpPresenter<View> {

        fun loadUserPkInfo(token: String, categoryId: Int)
    }
}
