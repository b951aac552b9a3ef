/*
 * An entry of the protocol list response; content, title and secondCategory have no defaults, so
 * every constructor call must pass them.
 */
package com.zaltenex.newclass.protocol.funsupervision.data.entity

import androidx.annotation.Keep

@Keep
data class FundSuperVisionProtocol(
    var categoryId: Int = 0,
    var content: String?,
    var firstCategory: Int = 0,
    var id: Int = 0,
    var isMain: Int = 0,
    var secondCategory: Int,
    var title: String?
)
