/*
 * Name and avatar that bindThirdUser serializes to JSON as its addInfo field.
 */
package com.lorlanex.android.account.entity;

public class ThirdAddInfoBean {
    public String nickName;
    public String avatarUrl;
}
