/*
 * Signer details carried by the signer-info response; all six fields are nullable and none has a
 * default.
 */
package com.zaltenex.newclass.protocol.funsupervision.data.entity

data class ProtocolSignInfo(
    var address: String?,
    var email: String?,
    var idcard: String?,
    var name: String?,
    var phone: String?,
    var username: String?
)
