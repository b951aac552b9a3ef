/*
 * The list of third-party accounts bound to a user, each entry with its uid, openId, source and
 * srvName.
 */
package com.lorlanex.android.account.entity;

import java.util.List;

public class ThirdUserInfoArrayBean {
    public List<ThirdUserInfoBean> userInfoArr;

    public static class ThirdUserInfoBean {
        public long uid;
        public String openId;
        /** 8: WeChat by unionid; 9: by the openid of the app's own WeChat account (srvName). */
        public int source;
        public String srvName;
    }
}
