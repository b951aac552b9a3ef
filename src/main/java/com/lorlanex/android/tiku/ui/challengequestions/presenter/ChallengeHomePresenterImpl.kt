/*
 * Fetches a user's PK info through JApi and sends the outcome to the attached view. A successful
 * response that carries data goes to showUserPkInfo. An unsuccessful or empty response, or a
 * failed request, goes to onError.
 */
package com.lorlanex.android.tiku.ui.challengequestions.presenter

import com.lorlanex.android.platform.exception.HqException
import com.lorlanex.android.platform.kt.subscribeWithView
import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.lorlanex.android.tiku.data.JApi

class ChallengeHomePresenterImpl(private val jApi: JApi): BaseMvpPresenter<ChallengeHomeContract.View>(),
    ChallengeHomeContract.Presenter {
    /**
     * 获取pk数据
     */
    override fun loadUserPkInfo(token: String, categoryId: Int) {
        jApi.getUserPkInfo(token, categoryId)
            .subscribeWithView(compositeSubscription, mvpView, { res ->
                when {
                    // A response marked successful but with null data still counts as an error,
                    // and its message is wrapped in HqException.
                    res.isSuccessful && res.data != null -> {
                        mvpView.showUserPkInfo(res.data)
                    }
                    else -> {
                        mvpView.onError(HqException(res.message))
                    }
                }
            }) {
                // Failures from the request itself reach the view unchanged.
                mvpView.onError(it)
            }
    }
}
