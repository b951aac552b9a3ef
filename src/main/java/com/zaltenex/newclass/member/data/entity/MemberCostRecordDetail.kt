package com.zaltenex.newclass.member.data.entity

/**
 * What a member has spent, as the member club shows it.
 */
class MemberCostRecordDetail(
    val totalCost: Double
)
