/*
 * Declares the view and presenter pair for the challenge report screen, where the presenter
 * fetches a PK report by token and record id and the view shows it.
 */
package com.lorlanex.android.tiku.ui.challengequestions.presenter

import com.lorlanex.android.platform.mvp.MvpPresenter
import com.lorlanex.android.tiku.data.brush.entity.UserPkReportInfo
import com.lorlanex.android.tiku.presenter.ErrorMvpView

interface ChallengeReportContract {

    interface View: ErrorMvpView {

        fun showUserPkReport(userPkInfo: UserPkReportInfo)
    }

    interface Presenter: MvpPresenter<View> {

        fun getUserPkReport(token: String, userPkRecordId: Long)
    }
}
