/*
 * Describes a member level with its rules, optional privileges and a reassignable type.
 */
package com.zaltenex.newclass.member.data.entity

data class MemberLevel(
    val id: Int,
    var type: String,
    val logo: String,
    val name: String,
    val privilegeList: List<MemberPrivilege>?,
    val remark: String,
    val ruleList: List<MemberLevelRule>,
    val state: Int,
)
