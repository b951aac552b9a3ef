package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.zaltenex.newclass.pay.data.entity.UserOrderBean;
import java.util.List;

/**
 * Response wrapper exposing user order beans as a public list field, with no logic.
 */
public class UserOrderBeanListRes extends BaseRes {
    public List<UserOrderBean> data;
}
