/*
 * Mutable container gathering member info, points data, coupons and the level list; every field
 * stays null until assigned.
 */
package com.zaltenex.newclass.member.data.entity

import com.velrono.data.server.entity.TypeUserCouponBeanList
import com.velrono.data.server.integration.entity.UserIntegration

class MemberDetailModel {
    var memberInfo: MemberDetailInfo? = null
    var userIntegration: UserIntegration? = null
    var couponData: TypeUserCouponBeanList? = null
    var memberLevelList: List<MemberLevel>? = null
}
