/*
 * A privilege listed under a level, optionally tied to a single level rule.
 */
package com.zaltenex.newclass.member.data.entity

data class MemberPrivilege(
    val id: Int,
    val type: String,
    val logo: String,
    val name: String,
    val remark: String,
    val rule : MemberLevelRule?,
    val schId: Int,
    val state: Int,
)
