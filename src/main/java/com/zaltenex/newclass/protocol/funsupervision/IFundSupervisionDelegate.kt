/*
 * Lists what a pay screen calls on the fund-supervision agreement: it sets the goods and order,
 * asks whether the goods need the agreement, whether the box is ticked and whether the agreement
 * is signed, and saves it for an order. Results and the agreement's view reach the screen through
 * the listener it registers.
 */
package com.zaltenex.newclass.protocol.funsupervision

/**
 * What a pay screen asks of the fund-supervision agreement: whether its goods need one, whether the
 * user ticked and signed it; the view of the agreement comes to it through OnEventListener.
 */
interface IFundSupervisionDelegate {
    fun setGoodsAndOrder(goodsIdList: List<Int>?, orderId: Long?)
    fun isFundSuperVisionGoods(): Boolean
    fun clearFundGoods()
    fun isAgreeChecked(): Boolean
    fun checkAgreement()
    /**
     * The orderId names the order whose agreement is saved as agreed.
     */
    fun saveAgreement(orderId: Long)
    fun hasProtocolSigned(): Boolean
    fun setOnEventListener(onEventListener: OnEventListener)
    fun onDetach()

    interface OnEventListener {
        /** Whether the goods are fund-supervised, known before the agreement loads. */
        fun onFundGoodsChecked(isFundGoods: Boolean)

        /** The agreement's view, for the screen to place. */
        fun onProtocolViewCreated(protocolView: ProtocolDetailView)

        fun onLoadError()
    }
}
