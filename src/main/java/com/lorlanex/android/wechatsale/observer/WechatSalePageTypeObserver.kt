/*
 * Fetches sale data once when a lifecycle owner is created and relays the result to an optional
 * view. The observer also acts as the presenter's view. onCreate builds a presenter, attaches this
 * observer to it and sends a request with the account's app token. The presenter answers through
 * the success or failure callbacks, and each one is logged and forwarded to saleView. onDestroy
 * detaches the presenter and unregisters the observer, so it handles a single create–destroy
 * cycle.
 */
package com.lorlanex.android.wechatsale.observer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.velrono.data.DataApiFactory
import com.velrono.data.server.wechatsale.entity.ISaleBean
import com.lorlanex.android.service.ServiceFactory
import com.lorlanex.android.wechatsale.presenter.IGetWechatSaleView
import com.lorlanex.android.wechatsale.presenter.IWechatSaleMVPViewV2
import com.lorlanex.android.wechatsale.presenter.IWechatSalePresenterV2
import com.lorlanex.android.wechatsale.presenter.WechatSalePresenterV2
import com.yy.android.educommon.log.YLog

/**
 * Loads the wechat sale data when the owner is created and forwards the result to [saleView].
 */
class WechatSalePageTypeObserver(
    private val secondCategoryId:Int,
    private val terminalType:Int,
    private val terminalPage:String,
    private val saleView: IGetWechatSaleView? = null
) : DefaultLifecycleObserver,
    IWechatSaleMVPViewV2 {
    /**
     * Set only in onCreate. Until then isActive returns false.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    private var presenter : IWechatSalePresenterV2? = null

    override fun onCreate(owner: LifecycleOwner) {
        lifecycleOwner = owner
        // A new presenter is built on each onCreate. It is attached before the request so that its
        // callbacks have a view to reach.
        presenter = WechatSalePresenterV2(DataApiFactory.getInstance().getWechatSaleApi())
        presenter?.onAttach(this)
        val appToken = ServiceFactory.getAccountService().getAppToken()
        // terminalPage is passed in two argument positions. The literal arguments are passed
        // through as they are.
        presenter?.getWechatSale(appToken,secondCategoryId,4,terminalPage,2,terminalType,terminalPage,0L)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        presenter?.onDetach()
        // Removing the observer after detaching means no later lifecycle event reaches it again.
        owner.lifecycle.removeObserver(this)
    }

    /* ************↓↓↓↓↓↓↓↓↓ 接口回调 ↓↓↓↓↓↓↓↓↓******************* */


    override fun onGetWechatSaleFailed(isEntrance: Boolean, throwable: Throwable?) {
        YLog.info(this, "keepon  onGetWechatSaleFailed ")
        // When saleView is null the result is only logged and then dropped.
        saleView?.onGetWechatSaleFailed(isEntrance,throwable)
    }

    override fun onGetWechatSaleSuccess(isEntrance: Boolean, wechatSaleBean: ISaleBean?) {
        YLog.info(this, "keepon  onGetWechatSaleSuccess ")
        saleView?.onGetWechatSaleSuccess(isEntrance,wechatSaleBean)
    }

    /* ************↑↑↑↑↑↑↑↑↑ 接口回调 ↑↑↑↑↑↑↑↑↑******************* */


    override fun showLoading() {


    }

    override fun hideLoading() {

    }

    override fun showLoadingView() {

    }

    override fun hideLoadingView() {
    }

    /**
     * Returns true only once an owner has been recorded and its state is not DESTROYED. For
     * example, after onCreate with the state CREATED it returns true. After onDestroy the owner is
     * still held but its state is DESTROYED, so it returns false.
     */
    override fun isActive(): Boolean {
        return lifecycleOwner?.run {
            lifecycle.currentState != Lifecycle.State.DESTROYED
        } ?: run {
            false
        }
    }



}
