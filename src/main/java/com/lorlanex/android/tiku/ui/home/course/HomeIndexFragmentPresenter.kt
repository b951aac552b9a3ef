/*
 * Presenter for the home index view that fetches pop-up messages from the message-center API. The
 * request is bound to the presenter's composite subscription and view through subscribeMvp, and a
 * non-empty result is passed to the view.
 */
package com.lorlanex.android.tiku.ui.home.course

import com.velrono.data.DataApiFactory
import com.lorlanex.android.platform.kt.subscribeMvp
import com.lorlanex.android.tiku.data.JApi
import com.lorlanex.android.tiku.ui.home.index.HomeIndexContract
import com.yy.android.educommon.log.YLog

class HomeIndexFragmentPresenter<V : HomeIndexContract.IHomeIndexMvpView> constructor(jApi: JApi) :
    CountDownPresenter<V>(jApi), HomeIndexContract.IHomeIndexMvpPresenter<V> {

    private val api: JApi = jApi

    override fun getPopMsgList(uid: Long, passport: String) {
        DataApiFactory.getInstance()
            .msgCenterApi.getPopMsgList(uid, passport)
            .subscribeMvp(
                getCompositeSubscription(),
                getMvpView(),
                { res ->
                    if (isActive() && res.isSuccessful && res.data != null && res.data.size > 0)
                        // The view is called only while the presenter is active and the response
                        // is successful with a non-null, non-empty list; an empty list is dropped
                        // silently.
                        getMvpView().onGetPopMsgListSuccess(res.data)
                },
                {
                    // Failures are only logged; the view is not told of them here.
                    YLog.error(this, "HomeFragmentPresenter  getPopMsgList ", it)
                }
            )
    }

}
