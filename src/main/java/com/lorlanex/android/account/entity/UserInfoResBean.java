/*
 * Carries the third-party name and avatar as a ThirdAddInfoBean in thirdAddInfo.
 */
package com.lorlanex.android.account.entity;

public class UserInfoResBean {
    public ThirdAddInfoBean thirdAddInfo;
}
