/*
 * Defines what the fund-supervision presenter reports to its view: whether the goods are
 * supervised, the agreements loaded, a signed agreement, cleared data and errors.
 */
package com.zaltenex.newclass.protocol.funsupervision.presenter

import com.zaltenex.newclass.protocol.funsupervision.data.entity.FundSuperVisionProtocol
import com.lorlanex.android.platform.mvp.MvpView

interface IFundSupervisionProtocolContract {
    interface IMvpView : MvpView {
        fun onFundGoodsChanged(isFundSuperVisionGoods: Boolean)
        fun onProtocolListLoaded(data: List<FundSuperVisionProtocol>)
        fun markProtocolSigned()
        fun onProtocolDataCleared()
        fun onError(throwable: Throwable)
    }
}
