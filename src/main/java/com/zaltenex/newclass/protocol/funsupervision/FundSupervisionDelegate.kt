/*
 * Handles the fund-supervision protocol on a page and acts as the presenter's view.
 * setGoodsAndOrder stores the goods and order ids and asks the presenter whether the goods are
 * fund-supervised. onFundGoodsChanged records that answer, tells the listener, and loads the
 * protocol list. onProtocolListLoaded builds a ProtocolDetailView for the main protocol and hands
 * it to the listener. After that, the agree checkbox answers isAgreeChecked. Loading calls go
 * straight to the host activity.
 */
package com.zaltenex.newclass.protocol.funsupervision

import com.zaltenex.newclass.protocol.funsupervision.data.entity.FundSuperVisionProtocol
import com.zaltenex.newclass.protocol.funsupervision.presenter.FundSupervisionProtocolPresenter
import com.zaltenex.newclass.protocol.funsupervision.presenter.IFundSupervisionProtocolContract
import com.lorlanex.android.platform.BaseActivity
import com.lorlanex.android.service.ServiceFactory

/**
 * Description: 资金监管协议代理类
 */
open class FundSupervisionDelegate(var activity: BaseActivity) :
    IFundSupervisionProtocolContract.IMvpView, IFundSupervisionDelegate {

    /**
     * Attached in init with this delegate as its view; onDetach releases it.
     */
    val presenter = FundSupervisionProtocolPresenter()
    /**
     * Gates every protocol-list request; clearFundGoods and an empty list reset it to false.
     */
    var isFundGoods = false
    var goodsIdList: List<Int>? = null
    var orderId: Long? = null
    var detailView: ProtocolDetailView? = null
    /**
     * Set by the callback in checkProtocolAgreeStatus or by markProtocolSigned, and read through
     * hasProtocolSigned.
     */
    var protocolSigned = false //默认是未签署过的

    var eventListener: IFundSupervisionDelegate.OnEventListener? = null

    /**
     * 取列表中第一个主协议
     */
    private fun findMainProtocol(protocols: List<FundSuperVisionProtocol>): FundSuperVisionProtocol? {
        // Returns null when no entry has isMain == 1; in that case onProtocolListLoaded creates no
        // view.
        return protocols.firstOrNull { protocol -> protocol.isMain == 1 }
    }

    init {
        // Runs at construction, so presenter requests made later can reach this view.
        presenter.onAttach(this)
    }

    override fun onFundGoodsChanged(isFundSuperVisionGoods: Boolean) {
        this.isFundGoods = isFundSuperVisionGoods
        // The listener hears the result before any list request starts.
        eventListener?.onFundGoodsChecked(isFundSuperVisionGoods)//回调是否是资金监管商品

        loadProtocolList()
    }

    /**
     * 拉取协议列表
     */
    open fun loadProtocolList() {
        if (isFundGoods) {
            // The account token is read on each call, never cached.
            val hqToken = ServiceFactory.getAccountService().hqToken
            presenter.getProtocolList(hqToken, orderId, goodsIdList)
        }
    }

    override fun onProtocolListLoaded(data: List<FundSuperVisionProtocol>) {
        // A non-empty list with no main protocol changes nothing. An empty list clears the fund
        // flag.
        if (data.isNotEmpty()) {
            val mainProtocolHere = findMainProtocol(data)
            mainProtocolHere?.let { protocol ->
                detailView = ProtocolDetailView(activity)
                // The view is created in any case, but it is only handed out and filled when a
                // listener is set. Content is only loaded when it is non-null.
                eventListener?.let { listener ->
                    listener.onProtocolViewCreated(detailView!!)

                    protocol.content?.let { dataHere ->
                        detailView!!.loadProtocolContent(dataHere)
                    }
                }
            }
        } else {
            // After this, isFundSuperVisionGoods returns false and later loads do nothing.
            clearFundGoods()
        }
    }

    override fun isAgreeChecked(): Boolean {
        // With no view shown, this returns true, so callers treat the agreement as accepted.
        return detailView?.isAgreeChecked() ?: true
    }

    override fun checkAgreement() {
        detailView?.setAgreeChecked(true)
    }

    /**
     * 给协议管理传递必要的数据。商品id列表、订单id
     * 注意：外部调用，必须等到商品id、订单id都拿到的时候，才调用此方法
     */
    override fun setGoodsAndOrder(goodsIdList: List<Int>?, orderId: Long?) {
        // Both ids are stored before the presenter call so that a later list load can send them.
        this.goodsIdList = goodsIdList
        this.orderId = orderId

        //判断是否有 资金监管商品
        presenter.isFundOverseeGoods(null, goodsIdList, orderId)
    }

    override fun onError(throwable: Throwable) {
        eventListener?.onLoadError()
    }

    override fun clearFundGoods() {
        isFundGoods = false
    }

    override fun isFundSuperVisionGoods(): Boolean = isFundGoods

    /**
     * Uses the orderId argument, not the stored orderId field.
     */
    override fun saveAgreement(orderId: Long) {
        val hqToken = ServiceFactory.getAccountService().hqToken
        presenter.saveProtocolAgreement(hqToken, orderId)
    }

    /**
     * 检查订单协议 签署状态
     * TODO 这个有待检查下是否逻辑还合理
     */
    fun checkProtocolAgreeStatus(orderId: Long) {
        val hqToken = ServiceFactory.getAccountService().hqToken
        // Example: signed = false with isFundGoods true fetches the list for this order. signed =
        // true only records the status.
        presenter.getProtocolAgreeStatus(hqToken, orderId) { signed ->
            this.protocolSigned = signed //保存是否签署的状态
            if (!signed && isFundGoods) {
                //如果未签署，并且有资金监管商品。那就拉取
                val hqTokenHere = ServiceFactory.getAccountService().hqToken
                presenter.getProtocolList(hqTokenHere, orderId, goodsIdList)
            }
        }
    }

    override fun markProtocolSigned() {
        protocolSigned = true
    }

    override fun hasProtocolSigned() = protocolSigned

    override fun onProtocolDataCleared() {
        //理论上无需处理
    }

    override fun setOnEventListener(onEventListener: IFundSupervisionDelegate.OnEventListener) {
        this.eventListener = onEventListener
    }

    override fun hideLoading() {
        activity.hideLoading()
    }

    /**
     * Reports the host activity's state, so the presenter can tell whether the page is still
     * alive.
     */
    override fun isActive() = activity.isActive

    override fun showLoading() {
        activity.showLoading()
    }

    override fun hideLoadingView() {
        activity.hideLoadingView()
    }

    override fun showLoadingView() {
        activity.showLoadingView()
    }

    override fun onDetach() {
        presenter.onDetach()
    }
}
