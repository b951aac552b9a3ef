package com.zaltenex.newclass.member.data.entity

/**
 * The detail of one record of a member's spending; the app reads none of its fields, so none are
 * mapped.
 */
class MemberCostRecordDetail
