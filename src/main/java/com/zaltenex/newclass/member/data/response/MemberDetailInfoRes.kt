/*
 * Extends BaseRes with a mutable, nullable data field, so callers must null-check it before
 * reading member details.
 */
package com.zaltenex.newclass.member.data.response

import com.zaltenex.newclass.member.data.entity.MemberDetailInfo
import com.lorlanex.android.platform.server.BaseRes

data class MemberDetailInfoRes(
    // 会员额外数据
    var data: MemberDetailInfo?
) : BaseRes()
