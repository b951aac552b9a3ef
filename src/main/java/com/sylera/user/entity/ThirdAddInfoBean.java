/*
 * Nickname and avatar URL, carried as thirdAddInfo in BindThirdUserReqBean.
 */
package com.sylera.user.entity;

public class ThirdAddInfoBean {
    public String nickName;
    public String avatarUrl;
}
