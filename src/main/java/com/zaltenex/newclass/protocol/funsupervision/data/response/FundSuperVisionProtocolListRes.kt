package com.zaltenex.newclass.protocol.funsupervision.data.response

import com.zaltenex.newclass.protocol.funsupervision.data.entity.FundSuperVisionProtocol
import com.lorlanex.android.platform.server.BaseRes

/**
 * 资金监管--协议列表响应实体
 */
data class FundSuperVisionProtocolListRes(
    val data: List<FundSuperVisionProtocol>? =null

) : BaseRes()
