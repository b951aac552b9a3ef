/*
 * Extends BaseRes with a non-null cost record detail as its data payload.
 */
package com.zaltenex.newclass.member.data.response

import com.zaltenex.newclass.member.data.entity.MemberCostRecordDetail
import com.lorlanex.android.platform.server.BaseRes

data class MemberCostRecordDetailRes(
        val data: MemberCostRecordDetail
) : BaseRes()
