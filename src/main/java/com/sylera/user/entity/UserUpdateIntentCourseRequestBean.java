/*
 * Shared request fields plus uid, token and a sort id kept as text.
 */
package com.sylera.user.entity;

public class UserUpdateIntentCourseRequestBean extends BaseUserRequestBean {
    public long uid;
    public String token;
    public String sortId;
}
