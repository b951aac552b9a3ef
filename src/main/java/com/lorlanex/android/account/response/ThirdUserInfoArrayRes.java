/*
 * User-service reply that carries a ThirdUserInfoArrayBean payload in data, besides rCode and
 * rMsg.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;

public class ThirdUserInfoArrayRes extends UserBaseRes {
    public ThirdUserInfoArrayBean data;
}
