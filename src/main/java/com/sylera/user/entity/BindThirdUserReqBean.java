/*
 * Shared request fields plus a token, uid, third-party open ids and extra profile info.
 */
package com.sylera.user.entity;

import java.util.List;

public class BindThirdUserReqBean extends BaseUserRequestBean {
    public String token;
    public long uid;
    public List<ThirdOpenIdBean> thirdOpenid;
    public ThirdAddInfoBean thirdAddInfo;
}
