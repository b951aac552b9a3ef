/*
 * One rule used by a level or a privilege; only ruleValue can be reassigned.
 */
package com.zaltenex.newclass.member.data.entity

data class MemberLevelRule(
    val id: Int,
    val type: String,
    val subType: String,
    val ruleName: String,
    val ruleType: String,
    var ruleValue: String,
    val schId: Int,
    val state: Int,
)
