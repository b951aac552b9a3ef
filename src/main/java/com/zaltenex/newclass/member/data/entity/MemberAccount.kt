package com.zaltenex.newclass.member.data.entity

/**
 * A member's account, as part of MemberDetailInfo; the app reads none of its fields, so none are
 * mapped.
 */
class MemberAccount
