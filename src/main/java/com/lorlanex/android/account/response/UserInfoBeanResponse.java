/*
 * User-service reply that carries a UserInfoResBean payload in data, besides rCode and rMsg.
 */
package com.lorlanex.android.account.response;

import com.lorlanex.android.account.entity.UserInfoResBean;

public class UserInfoBeanResponse extends UserBaseRes {
    public UserInfoResBean data;
}
