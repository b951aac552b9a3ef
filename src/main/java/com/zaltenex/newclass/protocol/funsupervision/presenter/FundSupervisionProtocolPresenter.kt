/*
 * Sends each fund-supervision request to the server on an io thread and handles the answer on the
 * main thread. Answers and errors are dropped once the view is inactive. Each method turns a
 * failed or null answer into the safe result: not fund goods, an empty list, not signed.
 */
package com.zaltenex.newclass.protocol.funsupervision.presenter

import com.lorlanex.android.platform.mvp.BaseMvpPresenter
import com.zaltenex.newclass.protocol.funsupervision.data.api.FunSuperVisionApiFactory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Asks whether goods are fund-supervised, loads their agreements, and saves or checks the user's
 * agreement to an order's; answers go to the view while it is active.
 */
class FundSupervisionProtocolPresenter : BaseMvpPresenter<IFundSupervisionProtocolContract.IMvpView>() {
    /**
     * This getter reads the factory's api each time it is used.
     */
    private val api get() = FunSuperVisionApiFactory.instance.iFundSupervisionJApi

    /**
     * An error is passed to mvpView.onError only while the view is active.
     */
    private fun <T> run(observable: Observable<T>, onNext: (T) -> Unit) {
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (isActive) onNext(it) }, { if (isActive) mvpView.onError(it) }))
    }

    fun isFundOverseeGoods(secondCategoryList: List<Int>?, goodsIdList: List<Int>?, orderId: Long?) {
        run(api.isFundOverseeGoods(secondCategoryList, goodsIdList, orderId)) {
            // A null or unsuccessful answer counts as not fund-supervised goods.
            mvpView.onFundGoodsChanged(it != null && it.isSuccessful && it.data)
        }
    }

    fun getProtocolList(token: String, orderId: Long?, goodsIdList: List<Int>?) {
        run(api.getProtocolListIncludeFundSupervision(token, orderId, goodsIdList)) {
            // A null answer or null data becomes an empty list, so the view always gets a list.
            mvpView.onProtocolListLoaded(it?.data ?: emptyList())
        }
    }

    fun saveProtocolAgreement(token: String, orderId: Long) {
        run(api.saveOrderFundSupervisionProtocolAgreement(token, orderId)) {
            // Only a successful answer with a true data marks the agreement signed; anything else
            // is silently ignored.
            if (it.isSuccessful && it.data) mvpView.markProtocolSigned()
        }
    }

    /** signed: whether the user has agreed to the order's agreement. */
    fun getProtocolAgreeStatus(token: String, orderId: Long, signed: (Boolean) -> Unit) {
        // The result goes to the caller's callback rather than to the view, and it is false for a
        // null or failed answer.
        run(api.isAgreedProtocol(token, orderId)) { signed(it != null && it.isSuccessful && it.data) }
    }
}
