package com.zaltenex.newclass.protocol.funsupervision.data.response

import com.zaltenex.newclass.protocol.funsupervision.data.entity.ProtocolSignInfo
import com.lorlanex.android.platform.server.BaseRes

/**
 * 获取签署人信息
 */
data class ProtocolSignInfoRes(
    var data: ProtocolSignInfo

) : BaseRes()
