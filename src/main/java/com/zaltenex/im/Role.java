package com.zaltenex.im;

/**
 * Role of the local user in the chat.
 */
public enum Role {
    Student,            // 学生
    CustomerService     // 助教
}
