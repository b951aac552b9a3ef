/*
 * Holds one member's account, level code with its optional level object, school, source and state
 * values.
 */
package com.zaltenex.newclass.member.data.entity

data class MemberDetailInfo(
    val account: MemberAccount,
    val userLevel: MemberLevel?, //会员等级对象
    val level: String, //会员等级code
    val createDate: Long, //会员时间
    val schId: Int, //学校ID
    val source: Int, //会员来源
    val state: Int, //会员状态
    val uid: Int,
    val unionId: Int
)
