/*
 * Response wrapper with a public data field and two null-tolerant readers of its teacher or
 * assistant number.
 */
package com.velrono.data.server.study.response;

import android.text.TextUtils;

import com.velrono.data.server.study.entity.UserBuyServiceInfo;
import com.lorlanex.android.platform.server.BaseRes;

public class UserBuyServiceInfoRes extends BaseRes {

    public UserBuyServiceInfo data;

    /**
     * 获取老师或助教微信号
     */
    public String getTeacherNumber() {
        if (data != null && data.getNumber() != null) {
            return data.getNumber();
        }
        return "";
    }

    /**
     * 是否有老师或助教微信号
     * @return true 有老师或助教微信号，false 没有老师或助教微信号
     */
    public boolean isHasTeacherWeChatNumber() {
        // Also needs isSuccessful() and type 1, so a number with another type gives false here
        // though getTeacherNumber still returns it.
        return isSuccessful() && data != null && data.getType() == 1
                && !TextUtils.isEmpty(data.getNumber());
    }

}
