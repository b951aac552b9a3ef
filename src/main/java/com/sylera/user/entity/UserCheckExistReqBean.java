/*
 * Shared request fields plus a single phone field.
 */
package com.sylera.user.entity;

public class UserCheckExistReqBean extends BaseUserRequestBean {
    public String phone;
}
