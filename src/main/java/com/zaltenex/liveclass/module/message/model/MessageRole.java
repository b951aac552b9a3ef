/*
 * The list adapter only tells Self apart from the other roles.
 */
package com.zaltenex.liveclass.module.message.model;

/**
 * Message 角色：老师，学生，自己
 */
public enum  MessageRole {

    Self, Student, Teacher, None

}
