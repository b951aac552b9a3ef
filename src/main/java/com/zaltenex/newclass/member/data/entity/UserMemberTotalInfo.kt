/*
 * Groups user profile, membership details, privilege content and two integer fields into one
 * immutable value.
 */
package com.zaltenex.newclass.member.data.entity

data class UserMemberTotalInfo(
        val hqAnn: Int,
        // 会员信息
        val memberInfo: MemberDetailInfo,
        // 特权内容
        val privilegeDetail: MemberPrivilege,
        // 用户标识
        val userAnn: Int,
        // 用户信息
        val userInfo: UserInfo
)
