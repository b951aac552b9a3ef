package com.lorlanex.android.account.entity;

import java.util.List;

public class ThirdUserInfoArrayBean {
    public List<ThirdUserInfoBean> userInfoArr;

    public static class ThirdUserInfoBean {
    }
}
