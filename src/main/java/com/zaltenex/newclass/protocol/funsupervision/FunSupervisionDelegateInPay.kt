/*
 * Changes how the payment flow loads protocols: the order's signing status is checked first, and
 * the protocol list is only fetched while the order is unsigned.
 */
package com.zaltenex.newclass.protocol.funsupervision

import com.lorlanex.android.platform.BaseActivity

/**
 * Description: 用于支付流程中的资金监管协议代理，先检查订单协议的签署状态，未签署时再拉取协议列表
 */
open class FunSupervisionDelegateInPay(activity: BaseActivity) :
    FundSupervisionDelegate(activity) {


    override fun loadProtocolList() {
        // Without an order id nothing is requested, so no protocol view appears.
        if (isFundGoods) {
            //根据 是否已经签署的结果，判断是否需要拉取协议详情
            orderId?.let { orderIdHere ->
                checkProtocolAgreeStatus(orderIdHere)
            }
        }
    }
}
