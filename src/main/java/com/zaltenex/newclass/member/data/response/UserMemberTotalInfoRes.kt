/*
 * Extends BaseRes with a mutable, nullable UserMemberTotalInfo payload that callers must
 * null-check before use.
 */
package com.zaltenex.newclass.member.data.response

import com.zaltenex.newclass.member.data.entity.UserMemberTotalInfo
import com.lorlanex.android.platform.server.BaseRes

data class UserMemberTotalInfoRes(
    // 用户整体信息
    var data: UserMemberTotalInfo?
) : BaseRes()
