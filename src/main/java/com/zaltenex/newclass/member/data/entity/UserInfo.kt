/*
 * Immutable value holding one user's profile fields; equality, hashing and copy come from all
 * eight constructor properties.
 */
package com.zaltenex.newclass.member.data.entity

data class UserInfo(
        // 用户头像
        val faceUrl: String,
        // 昵称
        val name: String,
        val nickName: String,
        // 性别
        val sex: Int,
        // 用户名
        val showName: String,
        // 用户名
        val uName: String,
        // 用户id
        val uid: Int,
        val unionId: Int
)
