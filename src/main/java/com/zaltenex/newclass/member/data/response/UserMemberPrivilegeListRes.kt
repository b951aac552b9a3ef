/*
 * Extends BaseRes with a non-null MemberLevel list as data, which can still be empty.
 */
package com.zaltenex.newclass.member.data.response

import com.zaltenex.newclass.member.data.entity.MemberLevel
import com.lorlanex.android.platform.server.BaseRes

data class UserMemberPrivilegeListRes(
        val data: List<MemberLevel>
) : BaseRes()
